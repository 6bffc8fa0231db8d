/*
 * Empties the signature input field given at construction whenever the view this listener is
 * attached to is clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.EditText;

class PersonalInfoClearSignatureListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;
	private final EditText editText;

	PersonalInfoClearSignatureListener(PersonalInfoFragment f, EditText editTxtSignature) {
		this.fragment = f;
		this.editText = editTxtSignature;
	}

	@Override
	public void onClick(View arg0) {
		editText.setText("");

	}

}
