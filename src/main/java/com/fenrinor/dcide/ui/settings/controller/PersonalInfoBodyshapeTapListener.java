/*
 * Opens the personal info fragment's body shape picker when the view this listener is attached to
 * is tapped.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoBodyshapeTapListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoBodyshapeTapListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.showBodyshapeSelect();
	}
}
