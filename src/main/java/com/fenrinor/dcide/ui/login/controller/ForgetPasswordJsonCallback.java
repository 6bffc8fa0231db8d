/*
 * Handles a DataCallback result for ForgetPasswordFragment like the email callback, but with the
 * phone-not-registered hint. onData casts the payload to JSONObject and passes it to
 * handleResponse, which dismisses the wait dialog and branches on the error code.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class ForgetPasswordJsonCallback implements DataCallback {
    final ForgetPasswordFragment fragment;
    final WaitDialog dialog;

    ForgetPasswordJsonCallback(ForgetPasswordFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The data argument is never read; only errCode decides the outcome.
     */
    public void handleResponse(int errCode, String errMsg, JSONObject data) {
        dialog.dismiss();

        if (errCode == 21) {
            fragment.promptErrHint(fragment.getResources().getString(R.string.err_phone_not_registered));
        } else if (errCode == 1) {
            fragment.showNextWindow();
        }
    }

    @Override
    public void onData(int errCode, String errMsg, Object data) {
        handleResponse(errCode, errMsg, (JSONObject) data);
    }
}
