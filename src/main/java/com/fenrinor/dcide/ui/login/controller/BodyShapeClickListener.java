/*
 * Click handler that opens RegisterUserInfoFragment's body shape dialog, whichever view was
 * clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class BodyShapeClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;

    BodyShapeClickListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.showBodyShapeDialog();
    }
}
