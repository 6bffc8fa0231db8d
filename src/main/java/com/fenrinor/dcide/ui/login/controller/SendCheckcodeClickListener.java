/*
 * Forwards a click on the bound view to ResetPwdVerifyCodeFragment.sendCheckcode, keeping no state
 * of its own.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class SendCheckcodeClickListener implements View.OnClickListener {
    final ResetPwdVerifyCodeFragment fragment;

    SendCheckcodeClickListener(ResetPwdVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendCheckcode();
    }
}
