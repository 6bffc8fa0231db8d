/*
 * Tracks the new-password field on the reset screen. Each edit copies the text into the fragment's
 * password, hides the layout_err_pwd error block, and shows the clear button only while the field
 * has text.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fenrinor.dcide.R;

class PasswordTextWatcher implements TextWatcher {
    final ResetPwdVerifyCodeFragment fragment;
    final EditText input;
    final ImageButton button;

    PasswordTextWatcher(ResetPwdVerifyCodeFragment fragment, EditText input, ImageButton button) {
        this.fragment = fragment;
        this.input = input;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // password is stored before the view lookup, so it matches the field even if fragment.view
        // is not usable below.
        fragment.password = s.toString();
        fragment.view.findViewById(R.id.layout_err_pwd).setVisibility(View.GONE);

        // Empty text, including a field cleared by the clear button, sets the button INVISIBLE
        // while keeping its slot in the layout.
        if (input.getText() == null ||
                input.getText().toString().isEmpty()) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
