/*
 * Empties the username input field given at construction whenever the view this listener is
 * attached to is clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.EditText;

class PersonalInfoClearUsernameListener implements View.OnClickListener {

	private final PersonalInfoFragment fragment;
	private final EditText editText;

	PersonalInfoClearUsernameListener(PersonalInfoFragment f, EditText editTxtUsername) {
		this.fragment = f;
		this.editText = editTxtUsername;
	}

	@Override
	public void onClick(View arg0) {
		editText.setText("");

	}

}
