/*
 * Clears the EditText passed in at construction on click by setting its text to the empty string.
 * It does not go through a fragment field.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;
import android.widget.EditText;

class ClearConfirmPasswordClickListener implements View.OnClickListener {

    ChangePasswordFragment fragment;
    EditText input;

    ClearConfirmPasswordClickListener(ChangePasswordFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
    	input.setText("");
    }
}
