/*
 * Click handler that empties RegisterFragment's email input field, whichever view was clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class ClearEmailClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    ClearEmailClickListener(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.edtEmail.setText("");
    }
}
