/*
 * Reacts to a comment reason being picked in CommentFragment. The fragment's status is updated
 * with the chosen position, then its edit box is made focusable and focused, and the soft keyboard
 * is toggled so typing can start. Unselecting a reason only lowers the fragment's total count by
 * one.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenrinor.dcide.ui.home.adapter.SelectionCallback;

class CommentReasonListener extends SelectionCallback {
    final CommentFragment fragment;

    CommentReasonListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
        fragment.setCommentStatus(false, position);
        fragment.editText.setFocusable(true);
        fragment.editText.setFocusableInTouchMode(true);
        fragment.editText.requestFocus();
        InputMethodManager objInputMethodManager = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        objInputMethodManager.getCurrentInputMethodSubtype();
        objInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onUnselected(int position) {
        fragment.mTotalCount--;
    }
}
