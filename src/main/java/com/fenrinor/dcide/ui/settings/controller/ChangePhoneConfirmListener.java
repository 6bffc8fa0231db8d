package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class ChangePhoneConfirmListener implements android.view.View.OnClickListener {

	final ChangePhoneFragment fragment;
	
	ChangePhoneConfirmListener(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		// The keyboard is hidden before goConfirm so it does not cover any result the fragment
		// shows.
		KeyboardUtil.hideKeyboard(fragment.getActivity(), v);

		fragment.goConfirm();
	}
}
