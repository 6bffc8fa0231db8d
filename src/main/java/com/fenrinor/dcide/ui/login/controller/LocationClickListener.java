/*
 * Click handler that opens RegisterUserInfoFragment's location window, whichever view was clicked.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;

    LocationClickListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.showLocationWindow();
    }
}
