/*
 * Click handler that opens RegisterUserInfoFragment's gender dialog, whichever view was clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class GenderClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;

    GenderClickListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.showGenderDialog();
    }
}
