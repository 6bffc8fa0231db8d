/*
 * Click handler that empties the EditText it was built with, so one class can serve several clear
 * buttons on RegisterUserInfoFragment.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;
    final EditText editText;

    ClearTextClickListener(RegisterUserInfoFragment fragment0, EditText edt) {
        fragment = fragment0;
        editText = edt;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
