/*
 * Shows the signature delete button while the signature field has focus, and sets it to GONE,
 * taking it out of the layout, once focus leaves.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PersonalInfoSignatureFocusListener implements View.OnFocusChangeListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoSignatureFocusListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			fragment.imgBtnDelSignature.setVisibility(View.VISIBLE);
		} else {
			fragment.imgBtnDelSignature.setVisibility(View.GONE);
		}
	}

}
