/*
 * Empties the EditText passed to the constructor, rather than a fixed fragment field, each time
 * the attached view is clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.EditText;

// clear
class VerifyCodeClearListener implements View.OnClickListener {
    final VerifySecurityCodeFragment fragment;
    final EditText editText;

    VerifyCodeClearListener(VerifySecurityCodeFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
