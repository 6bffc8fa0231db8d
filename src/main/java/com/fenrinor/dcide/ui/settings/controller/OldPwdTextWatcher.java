/*
 * Keeps the change-phone fragment in step with its old-password field: after each edit it copies
 * the text into the fragment's oldPwd, clears any error hint, and shows the delete button only
 * while the field holds text.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class OldPwdTextWatcher implements TextWatcher {
	final ChangePhoneFragment fragment;

	OldPwdTextWatcher(ChangePhoneFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.oldPwd = fragment.edOldPwd.getText().toString();

		fragment.hideErrHint();
		if (fragment.oldPwd == null || fragment.oldPwd.length() == 0)
		{
			// Empty text hides the delete button with GONE, so it takes no layout space.
			fragment.imgbtnDelOldPwd.setVisibility(View.GONE);
		}
		else
		{
			fragment.imgbtnDelOldPwd.setVisibility(View.VISIBLE);
		}
	}
}
