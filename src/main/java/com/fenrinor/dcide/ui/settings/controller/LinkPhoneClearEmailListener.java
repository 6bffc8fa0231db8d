/*
 * Empties the email input field given at construction whenever the view this listener is attached
 * to is clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.EditText;

class LinkPhoneClearEmailListener implements View.OnClickListener {

	private final LinkPhoneEmailFragment fragment;
	private final EditText editText;

	LinkPhoneClearEmailListener(LinkPhoneEmailFragment f, EditText editTxtEmail) {
		this.fragment = f;
		this.editText = editTxtEmail;
	}

	@Override
	public void onClick(View arg0) {
		editText.setText("");

	}

}
