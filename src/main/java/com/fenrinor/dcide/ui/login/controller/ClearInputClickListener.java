/*
 * Empties the bound EditText on click. Because setText("") fires the field's TextWatchers, any
 * attached watcher reacts exactly as it would to the user deleting the text.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {
    final ResetPwdVerifyCodeFragment fragment;
    final EditText input;

    ClearInputClickListener(ResetPwdVerifyCodeFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
