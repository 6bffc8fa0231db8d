/*
 * Clears the bound check-code EditText when clicked. setText also notifies every TextWatcher on
 * that field, so any attached watcher sees the empty text.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.EditText;

class ClearCodeClickListener implements View.OnClickListener {
    final ResetPwdVerifyCodeFragment fragment;
    final EditText input;

    ClearCodeClickListener(ResetPwdVerifyCodeFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
