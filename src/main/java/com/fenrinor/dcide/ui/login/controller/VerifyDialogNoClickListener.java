/*
 * Reports a negative choice by calling the dialog fragment's callback.onNoClick, then dismisses
 * the dialog. callback must be set before the click.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class VerifyDialogNoClickListener implements View.OnClickListener {
    final VerifyPhoneEmailDialogFragment fragment;

    VerifyDialogNoClickListener(VerifyPhoneEmailDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onNoClick();
        fragment.dismiss();
    }
}
