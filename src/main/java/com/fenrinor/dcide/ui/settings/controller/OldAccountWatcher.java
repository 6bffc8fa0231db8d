/*
 * Tracks the old-account input on the change-phone screen. After each edit it copies the text to
 * oldAccountInput and clears any error hint. It shows the imgbtnDelOldPhone clear button only
 * while the text is non-empty.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class OldAccountWatcher implements TextWatcher {
	ChangePhoneFragment fragment;

    OldAccountWatcher(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.oldAccountInput = s.toString();
		fragment.hideErrHint();
		if (fragment.oldAccountInput == null
				|| fragment.oldAccountInput.length() == 0) {
			fragment.imgbtnDelOldPhone.setVisibility(View.GONE);
		} else {
			fragment.imgbtnDelOldPhone.setVisibility(View.VISIBLE);
		}
	}
}
