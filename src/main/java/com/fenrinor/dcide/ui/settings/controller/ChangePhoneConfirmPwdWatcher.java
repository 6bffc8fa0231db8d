package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChangePhoneConfirmPwdWatcher implements TextWatcher {

	final ChangePhoneFragment fragment;
	
	ChangePhoneConfirmPwdWatcher(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

		fragment.hideErrHint();
		
		// The value is read from edConfirmNewPwd itself rather than from s, so the stored value
		// always comes from that box.
		fragment.confirmNewPwd = fragment.edConfirmNewPwd.getText().toString();

		if ((fragment.confirmNewPwd == null) || (fragment.confirmNewPwd.length() == 0)) {
			
			fragment.imgbtnDelConfirmNewPwd.setVisibility(View.GONE);
			
		} else {
			
			fragment.imgbtnDelConfirmNewPwd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
