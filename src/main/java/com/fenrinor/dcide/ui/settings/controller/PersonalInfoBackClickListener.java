/*
 * On click, hides the soft keyboard for the clicked view first, then asks the personal info
 * fragment to go back.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class PersonalInfoBackClickListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;

	PersonalInfoBackClickListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		KeyboardUtil.hideKeyboard(fragment.getActivity(), view);
		fragment.goBack();
	}
}
