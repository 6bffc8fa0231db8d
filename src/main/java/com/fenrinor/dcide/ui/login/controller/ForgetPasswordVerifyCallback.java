/*
 * Handles a DataCallback result for ForgetPasswordFragment after dismissing the wait dialog. Code
 * 20 opens the verification-code dialog, code 21 shows a not-registered hint, and code -2 shows a
 * short toast with the net_connect_wrong text. Other codes only dismiss the dialog, and any
 * exception raised during handling is caught and printed.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.util.AccountValidator;

class ForgetPasswordVerifyCallback implements DataCallback {
    final ForgetPasswordFragment fragment;
    final WaitDialog dialog;

    ForgetPasswordVerifyCallback(ForgetPasswordFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onData(int errCode, String errMsg, Object data) {
        try {
            dialog.dismiss();
            if (errCode == 20) {
                // 弹出输入验证码窗口
                fragment.showVerifyDialog();
            } else if (errCode == 21) {
                // The hint follows the form of the account: a value AccountValidator accepts as a
                // phone number gets the phone message, and anything else gets the email message.
                if (AccountValidator.isPhoneNumber(fragment.account)) {
                    fragment.promptErrHint(fragment.getResources().getString(R.string.err_phone_not_registered));
                } else {
                    fragment.promptErrHint(fragment.getResources().getString(R.string.err_email_not_registered));
                }

            } else if (errCode == -2) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
