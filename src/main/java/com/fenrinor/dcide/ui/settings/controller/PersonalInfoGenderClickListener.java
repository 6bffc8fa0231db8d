/*
 * Opens the personal info fragment's gender picker when the view this listener is attached to is
 * clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoGenderClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoGenderClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showGenderSelect();
	}
}
