/*
 * Keeps the change-password fragment in step with the new-password input. Only afterTextChanged
 * does work: it refreshes the fragment's UI, copies the text into newPwd, and hides the clear
 * button while newPwd is empty.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

class NewPasswordWatcher implements TextWatcher {

	ChangePasswordFragment fragment;
	EditText input;
	ImageButton clearButton;

    NewPasswordWatcher(ChangePasswordFragment fragment, EditText input,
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
		// updateUI runs before newPwd is refreshed, so any read of newPwd inside it still sees the
		// previous text.
		fragment.updateUI();
		fragment.newPwd = input.getText().toString();
		if (fragment.newPwd == null || fragment.newPwd.length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
