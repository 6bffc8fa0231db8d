/*
 * Keeps the send button's enabled state in step with the comment text after every edit.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinor.dcide.R;

/**
 * Watches the comment box and enables the send button only while the box holds something other
 * than blanks, the same rule sendComment applies. The 200-character limit stays in sendComment,
 * which tells the user how much to delete.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentFragment fragment;

    CommentTextWatcher(CommentFragment fragment) {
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
        View root = fragment.getView();
        // Once the fragment's view is gone there is no button to update, so the edit is ignored.
        if (root == null) {
            return;
        }
        View send = root.findViewById(R.id.btn_send);
        if (send != null) {
            // Trimming makes "   " disable the button, while " a " enables it.
            send.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
