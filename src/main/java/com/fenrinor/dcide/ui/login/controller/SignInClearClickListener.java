/*
 * Empties the given sign-in EditText on click. Any TextWatcher on that field is notified of the
 * empty text and reacts as it would to manual deletion.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.EditText;

class SignInClearClickListener implements View.OnClickListener {
    final SignInFragment fragment;
    final EditText input;

    SignInClearClickListener(SignInFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
