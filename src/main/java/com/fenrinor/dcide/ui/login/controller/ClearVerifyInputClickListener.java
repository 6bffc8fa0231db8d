/*
 * Empties the bound verify-screen EditText on click. The empty text is delivered to the field's
 * TextWatchers, so any attached watcher updates its state from it.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.EditText;

class ClearVerifyInputClickListener implements View.OnClickListener {
    final VerifySecurityCodeFragment fragment;
    final EditText input;

    ClearVerifyInputClickListener(VerifySecurityCodeFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
