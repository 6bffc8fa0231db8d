/*
 * Text watcher for the feedback form's contact field. Only afterTextChanged acts: it copies the
 * whole text into the fragment's account field and shows or hides the delete button.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the fragment's contact account in step with its field; the clear button shows only while
 * the field has text.
 */
class FeedbackAccountWatcher implements TextWatcher {

	private final FeedbackFragment fragment;

	FeedbackAccountWatcher(FeedbackFragment f) {
		this.fragment = f;
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.account = s.toString();
		// GONE takes the button out of the layout while the field is empty, and it comes back as
		// soon as one character is typed.
		fragment.imgBtnDelAccount.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
