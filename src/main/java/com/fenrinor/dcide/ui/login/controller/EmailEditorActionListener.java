/*
 * Hides the soft keyboard when the email field's IME action is Done, using the window token of
 * RegisterFragment's root view.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EmailEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterFragment fragment;

    EmailEditorActionListener(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) fragment.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.view.getWindowToken(), 0);
            handled = true;
        }
        // Returning true only for Done consumes that action; any other action returns false, so
        // the system's default handling still runs.
        return handled;
    }
}
