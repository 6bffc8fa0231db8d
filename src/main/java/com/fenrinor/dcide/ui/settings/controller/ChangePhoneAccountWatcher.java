package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChangePhoneAccountWatcher implements TextWatcher {

	final ChangePhoneFragment fragment;
	
	ChangePhoneAccountWatcher(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		// Each edit of the new-account box clears the error hint first, then copies the text into
		// the fragment's newAccount field and shows or hides that box's delete button.
		fragment.hideErrHint();
		
		// 获取手机号码（有可能为邮箱账号）
		fragment.newAccount = s.toString();

		// An empty box hides the delete button and one or more characters show it; toString never
		// returns null, so in practice only the empty case hides it.
		if ((fragment.newAccount == null) || fragment.newAccount.isEmpty()) {

			fragment.imgbtnDelNewAccount.setVisibility(View.GONE);
			
		} else {
			
			fragment.imgbtnDelNewAccount.setVisibility(View.VISIBLE);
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
