/*
 * Click handler that starts RegisterUserInfoFragment's username check; the clicked view itself is
 * not read.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class CheckUsernameClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;

    CheckUsernameClickListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        fragment.checkUsername();
    }
}
