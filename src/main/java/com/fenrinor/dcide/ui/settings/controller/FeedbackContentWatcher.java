/*
 * Text watcher for the feedback body: after every edit it copies the whole text into the
 * fragment's content field and calls hideErrHint.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the fragment's content in step with the feedback text and hides the error hint on every
 * edit.
 */
class FeedbackContentWatcher implements TextWatcher {

	private final FeedbackFragment fragment;

	FeedbackContentWatcher(FeedbackFragment f) {
		this.fragment = f;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// content is replaced, not appended, so it always equals the field's current text,
		// including an empty string after the field is cleared.
		fragment.content = s.toString();
		fragment.hideErrHint();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
