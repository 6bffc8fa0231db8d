/*
 * Opens the personal info fragment's birthday picker when the view this listener is attached to is
 * tapped.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoBirthdayTapListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoBirthdayTapListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showBirthdaySelect();
	}

}
