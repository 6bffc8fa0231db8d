/*
 * Keeps the change-password fragment in step with the confirm-password input. Only
 * afterTextChanged does work: it refreshes the fragment's UI, copies the text into confirmPwd, and
 * hides the clear button while the input is empty.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

class ConfirmPasswordWatcher implements TextWatcher {

	ChangePasswordFragment fragment;
	EditText input;
	ImageButton clearButton;

	ConfirmPasswordWatcher(ChangePasswordFragment fragment, EditText input,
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
		// updateUI runs before confirmPwd is refreshed, so any read of confirmPwd inside it still
		// sees the previous text.
		fragment.updateUI();
		fragment.confirmPwd = input.getText().toString();
		if (input.getText() == null || input.getText().toString().length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
