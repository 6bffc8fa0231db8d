/*
 * Opens the personal info fragment's birthday picker when the view this listener is attached to is
 * clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoBirthdayClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoBirthdayClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showBirthdaySelect();
	}

}
