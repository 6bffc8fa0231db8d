/*
 * Passes a click on the attached view to the personal info fragment's goComplish step.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoCompleteClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoCompleteClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.goComplish();
	}
}
