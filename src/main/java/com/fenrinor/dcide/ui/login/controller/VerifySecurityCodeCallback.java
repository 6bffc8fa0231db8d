/*
 * Handles the security-code check on the verify screen by first closing the wait dialog. On code 1
 * it stores verify_id in the fragment, then opens the registration info window when flag equals
 * registerFlag, or links the account otherwise. Any other code shows the wrong-or-expired code
 * error, and exceptions are printed.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class VerifySecurityCodeCallback implements DataCallback {
    final VerifySecurityCodeFragment fragment;
    final WaitDialog dialog;

    VerifySecurityCodeCallback(VerifySecurityCodeFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
        try {
            dialog.dismiss();
            if (code == 1) {
                // verifyId is stored before branching, so it is already on the fragment when
                // either follow-up method runs.
                fragment.verifyId = response.optString("verify_id");
                if (fragment.flag == VerifySecurityCodeFragment.registerFlag) {
                    fragment.showRegsiterInfoWindow();
                } else {
                    fragment.linkAccount();
                }

            } else {
                fragment.promptErrHintCheckcode(fragment.getResources().getString(R.string.err_auth_code_wrong_or_expired));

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
