/*
 * Forwards a click to VerifySecurityCodeFragment.resendCheckCode, adding no state or checks of its
 * own.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final VerifySecurityCodeFragment fragment;

    ResendClickListener(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resendCheckCode();
    }
}
