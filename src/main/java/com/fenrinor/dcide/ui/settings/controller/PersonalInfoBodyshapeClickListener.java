/*
 * Opens the personal info fragment's body shape picker when the view this listener is attached to
 * is clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoBodyshapeClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoBodyshapeClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showBodyshapeSelect();
	}
}
