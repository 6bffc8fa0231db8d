package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class ChangePhoneBackListener implements android.view.View.OnClickListener {

	final ChangePhoneFragment fragment;
	
	ChangePhoneBackListener(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// The keyboard is hidden before leaving so it does not stay open over the previous screen.
		KeyboardUtil.hideKeyboard(fragment.getActivity(), v);

		fragment.goBack();
	}
}
