/*
 * Hides the soft keyboard when the Done action fires in an editor of ForgetPasswordFragment, using
 * the window token of the fragment's view.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardEditorListener implements TextView.OnEditorActionListener {
    final ForgetPasswordFragment fragment;

    HideKeyboardEditorListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // 先隐藏键盘
            ((InputMethodManager) fragment.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.view
                    .getWindowToken(), 0);
            handled = true;

        }

        // Only Done is reported as handled; other actions return false so their default handling
        // still runs.
        return handled;
    }
}
