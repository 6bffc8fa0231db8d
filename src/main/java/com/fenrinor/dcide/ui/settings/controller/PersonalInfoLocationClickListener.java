/*
 * Opens the personal info fragment's location picker when the view this listener is attached to is
 * clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoLocationClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoLocationClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showLocationSelect();
	}
}
