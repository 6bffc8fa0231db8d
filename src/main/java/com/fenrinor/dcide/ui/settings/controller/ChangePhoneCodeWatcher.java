package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChangePhoneCodeWatcher implements TextWatcher {

	final ChangePhoneFragment fragment;
	
	ChangePhoneCodeWatcher(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		
		fragment.hideErrHint();
		
		// The text is read from edCheckcode, not from the argument s, so checkCode always mirrors
		// that box.
		fragment.checkCode = fragment.edCheckcode.getText().toString();

		// Empty text hides imgbtnDelCheckcode and any other text shows it.
		if ((fragment.checkCode == null) || (fragment.checkCode.length() == 0)) {

			fragment.imgbtnDelCheckcode.setVisibility(View.GONE);
			
		} else {
			
			fragment.imgbtnDelCheckcode.setVisibility(View.VISIBLE);
			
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
