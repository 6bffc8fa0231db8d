/*
 * Opens the personal info fragment's location picker when the view this listener is attached to is
 * tapped.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoLocationTapListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoLocationTapListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showLocationSelect();
	}
}
