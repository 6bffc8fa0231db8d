/*
 * Watches the auth-code input on the verify-security-code screen. Each edit resets the label to
 * the auth_code text, hides the bound layout, shows the clear button only when text is present,
 * and copies the text into the fragment's strCheckCode.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;

class AuthCodeTextWatcher implements TextWatcher {
    final VerifySecurityCodeFragment fragment;
    final TextView label;
    final LinearLayout layout;
    final EditText input;
    final ImageButton button;

    AuthCodeTextWatcher(VerifySecurityCodeFragment fragment, TextView label, LinearLayout layout, EditText input, ImageButton button) {
        this.fragment = fragment;
        this.label = label;
        this.layout = layout;
        this.input = input;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The label is reset on every edit, so any other wording set on it lasts only until the
        // next keystroke.
        label.setText(fragment.getResources().getString(R.string.auth_code));

        layout.setVisibility(View.GONE);
        if (input.getText() == null ||
                input.getText().toString().isEmpty()) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
        // strCheckCode is written last, after the views are updated, and is read from input rather
        // than from s.
        fragment.strCheckCode = input.getText().toString();
    }
}
