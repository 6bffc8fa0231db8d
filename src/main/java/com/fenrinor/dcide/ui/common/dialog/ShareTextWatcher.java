/*
 * Copies the edited text into ShareDialogFragment.content after every change; the before and on
 * callbacks do nothing.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the dialog's content field in step with the text the user edits.
 */
class ShareTextWatcher implements TextWatcher {
    final ShareDialogFragment fragment;

    ShareTextWatcher(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so clearing the field leaves an empty string rather than the old
        // text.
        fragment.content = s.toString();
    }
}
