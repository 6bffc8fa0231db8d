/*
 * Requests a verify id only when VerifySecurityCodeFragment.checkInputAuthCode returns true. A
 * false result leaves the click with no further effect.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class VerifyClickListener implements View.OnClickListener {
    final VerifySecurityCodeFragment fragment;

    VerifyClickListener(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.checkInputAuthCode()) {
            fragment.getVerifyId();
        }
    }
}
