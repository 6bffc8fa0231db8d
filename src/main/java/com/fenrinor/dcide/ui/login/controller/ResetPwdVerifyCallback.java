/*
 * Handles the check-code verification on the reset screen. It closes the wait dialog, then on code
 * 1 reads verify_id from the response and passes it to resetPassword. Any other code, including
 * -2, shows the wrong-or-expired code error.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class ResetPwdVerifyCallback implements DataCallback {
    final ResetPwdVerifyCodeFragment fragment;
    final WaitDialog dialog;

    ResetPwdVerifyCallback(ResetPwdVerifyCodeFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
        try {
            dialog.dismiss();
            if (code == 1) {

                // optString returns a default instead of throwing when verify_id is missing. A
                // null response would throw NullPointerException, which the catch below prints.
                String verifyId = response.optString("verify_id");
                fragment.resetPassword(verifyId);
            } else {
                fragment.promptErrHintCheckcode(fragment.getString(R.string.err_auth_code_wrong_or_expired));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int code, String errMsg, Object response) {
        handleResponse(code, errMsg, (JSONObject) response);
    }
}
