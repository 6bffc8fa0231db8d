/*
 * Close action for the verify-security-code dialog: it stops the fragment's countdown through
 * exitTimeCountDown, then dismisses the dialog.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final VerifySecurityCodeFragment fragment;

    ExitClickListener(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitTimeCountDown();
        fragment.dismiss();
    }
}
