/*
 * Click handler that empties RegisterFragment's phone input field, whichever view was clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    ClearPhoneClickListener(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.edtPhone.setText("");
    }
}
