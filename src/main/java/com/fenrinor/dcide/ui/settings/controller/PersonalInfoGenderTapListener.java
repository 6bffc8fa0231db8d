/*
 * Opens the personal info fragment's gender picker when the view this listener is attached to is
 * tapped.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoGenderTapListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoGenderTapListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showGenderSelect();
	}
}
