/*
 * Receives a DataCallback result for ForgetPasswordFragment and dismisses the wait dialog. Error
 * code 21 then shows the email-not-registered hint, and code 1 moves to the next window.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class ForgetPasswordEmailCallback implements DataCallback {
    final ForgetPasswordFragment fragment;
    final WaitDialog dialog;

    ForgetPasswordEmailCallback(ForgetPasswordFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onData(int errCode, String errMsg, Object data) {
        dialog.dismiss();

        // Codes other than 21 and 1 only dismiss the dialog.
        if (errCode == 21) {
            fragment.promptErrHint(fragment.getResources().getString(R.string.err_email_not_registered));
        } else if (errCode == 1) {
            fragment.showNextWindow();
        }
    }
}
