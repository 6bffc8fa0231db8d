/*
 * Shows the username delete button while the username field has focus, and sets it to GONE, taking
 * it out of the layout, once focus leaves.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoUsernameFocusListener implements View.OnFocusChangeListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoUsernameFocusListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			fragment.imgBtnDelUsername.setVisibility(View.VISIBLE);
		} else {
			fragment.imgBtnDelUsername.setVisibility(View.GONE);
		}
	}

}
