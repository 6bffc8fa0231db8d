package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChangePhoneNewPwdWatcher implements TextWatcher {

	final ChangePhoneFragment fragment;
	
	ChangePhoneNewPwdWatcher(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		fragment.newPwd = fragment.edNewPwd.getText().toString();
		
		fragment.hideErrHint();

		// Empty text hides imgbtnDelNewPwd and one or more characters show it.
		if ((fragment.newPwd == null) || (fragment.newPwd.length() == 0)) {

			fragment.imgbtnDelNewPwd.setVisibility(View.GONE);
			
		} else {
			
			fragment.imgbtnDelNewPwd.setVisibility(View.VISIBLE);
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
