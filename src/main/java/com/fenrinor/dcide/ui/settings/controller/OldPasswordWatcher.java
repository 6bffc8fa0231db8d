/*
 * Keeps the change-password fragment in step with the old-password input. After each edit it
 * refreshes the fragment's UI, then stores the text in oldPwd and shows the clear button only
 * while the input is non-empty.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

class OldPasswordWatcher implements TextWatcher {
	ChangePasswordFragment fragment;
	EditText input;
	ImageButton clearButton;

	OldPasswordWatcher(ChangePasswordFragment fragment, EditText input,
                       ImageButton clearButton) {
		this.fragment = fragment;
		this.input = input;
		this.clearButton = clearButton;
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
		fragment.updateUI();
		if (input.getText() == null || input.getText().toString().length() == 0) {
			clearButton.setVisibility(View.GONE);
			// An empty input is stored as the empty string, so after any edit oldPwd is set and is
			// not null.
			fragment.oldPwd = "";
		} else {
			fragment.oldPwd = input.getText().toString();
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
