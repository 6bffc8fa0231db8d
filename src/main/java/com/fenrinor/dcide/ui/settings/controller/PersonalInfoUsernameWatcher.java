package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.R;

class PersonalInfoUsernameWatcher implements TextWatcher {

	private final PersonalInfoFragment fragment;

	PersonalInfoUsernameWatcher(PersonalInfoFragment f) {
		this.fragment = f;
	}

	/**
	 * This method is called to notify you that, somewhere within s, the text
	 * has been changed.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Any edit hides the inline username error layout.
		fragment.view.findViewById(R.id.layout_err_username).setVisibility(View.GONE);
		// Only a real difference from the stored username marks the page changed; re-setting the
		// same text does not. fragment.username must be non-null.
		if (!(fragment.username.equals(s.toString()))) {
			fragment.setHasChanged(true);
			fragment.username = s.toString();
		}
		// The label goes INVISIBLE, not GONE, when empty, so the layout keeps its space.
		if (!s.toString().isEmpty()) {
			fragment.imgBtnDelUsername.setVisibility(View.VISIBLE);
			fragment.view.findViewById(R.id.txt_username).setVisibility(View.VISIBLE);
		} else {
			fragment.imgBtnDelUsername.setVisibility(View.GONE);
			fragment.view.findViewById(R.id.txt_username).setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * This method is called to notify you that, within s, the count characters
	 * beginning at start are about to be replaced by new text with length after.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * This method is called to notify you that, within s, the count characters
	 * beginning at start have just replaced old text that had length before.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Repeats the delete-button toggle of afterTextChanged, so the button follows emptiness on
		// each change.
		if (s.toString().isEmpty()) {
			fragment.imgBtnDelUsername.setVisibility(View.GONE);
		} else {
			fragment.imgBtnDelUsername.setVisibility(View.VISIBLE);
		}
	}
}
