/*
 * Lets the keyboard's Done action submit sign-in: it hides the keyboard, calls signin, and returns
 * true to consume the action.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenrinor.dcide.util.KeyboardUtil;

class SignInEditorActionListener implements TextView.OnEditorActionListener {
    final SignInFragment fragment;

    SignInEditorActionListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
            fragment.signin();
            return true;
        }
        // Any other action id returns false, so the field's default editor handling still runs.
        return false;
    }
}
