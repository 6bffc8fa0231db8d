/*
 * Click handler that opens RegisterUserInfoFragment's date selection dialog, whichever view was
 * clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;

    BirthdayClickListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.showDateSelectDialog();
    }
}
