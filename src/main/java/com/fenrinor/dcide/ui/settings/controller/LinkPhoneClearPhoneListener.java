/*
 * Empties the phone input field given at construction whenever the view this listener is attached
 * to is clicked, leaving any other field as it is.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.EditText;

class LinkPhoneClearPhoneListener implements View.OnClickListener {

	private final LinkPhoneEmailFragment fragment;
	private final EditText editText;

	LinkPhoneClearPhoneListener(LinkPhoneEmailFragment f, EditText editTxtPhone) {
		this.fragment = f;
		this.editText = editTxtPhone;
	}

	@Override
	public void onClick(View arg0) {
		this.editText.setText("");

	}

}
