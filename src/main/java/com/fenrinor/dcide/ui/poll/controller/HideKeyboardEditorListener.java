/*
 * Hides the soft keyboard when the user presses an editor action key in a text field of the poll
 * form.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardEditorListener implements TextView.OnEditorActionListener {
    final PollFragment fragment;

    HideKeyboardEditorListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);// 如果软键盘已经显示，则隐藏
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        // Returning true consumes the action, so the editor's default handling, such as moving
        // focus to the next field, does not run.
        return true;
    }
}
