/*
 * Forwards a click on the bound view straight to ResetPwdVerifyCodeFragment.goNextStep, with no
 * checks of its own.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final ResetPwdVerifyCodeFragment fragment;

    NextStepClickListener(ResetPwdVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goNextStep();
    }
}
