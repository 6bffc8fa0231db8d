/*
 * Watches the password input on the verify-security-code screen. After each edit it copies the
 * text into the fragment's strPwd, hides the bound layout, resets the label to the password
 * string, and adjusts the bound buttons' visibility depending on whether the field is empty.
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

class VerifyPasswordTextWatcher implements TextWatcher {
    final VerifySecurityCodeFragment fragment;
    final EditText input;
    final LinearLayout layout;
    final TextView label;
    final ImageButton button;
    final ImageButton showButton;

    VerifyPasswordTextWatcher(VerifySecurityCodeFragment fragment, EditText input, LinearLayout layout, TextView label, ImageButton button, ImageButton showButton) {
        this.fragment = fragment;
        this.input = input;
        this.layout = layout;
        this.label = label;
        this.button = button;
        this.showButton = showButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // strPwd is written before any view changes and is read from input rather than from s.
        fragment.strPwd = input.getText().toString();
        layout.setVisibility(View.GONE);
        // The label is reset on every keystroke, replacing any other text set on it.
        label.setText(fragment.getResources().getString(R.string.password));

        if (input.getText() == null ||
                input.getText().toString().isEmpty()) {
            //don't show button
            button.setVisibility(View.INVISIBLE);
        } else {
            //show button
            showButton.setVisibility(View.VISIBLE);
        }
    }
}
