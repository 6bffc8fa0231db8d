/*
 * Acts on the server's answer to whether a phone number can be registered, after dismissing the
 * wait dialog. Status 21 opens RegisterFragment's custom dialog, 20 marks the mobile field as
 * already registered, and -2 shows a network toast. Any other status only closes the dialog.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class RegisterPhoneCheckCallback implements DataCallback {
    final RegisterFragment fragment;
    final WaitDialog dialog;

    RegisterPhoneCheckCallback(RegisterFragment fragment0, WaitDialog dialog0) {
        fragment = fragment0;
        dialog = dialog0;
    }

    public void onPhoneCheckResult(int statusCode, String message, JSONObject resultObj) {
        try {
            dialog.dismiss();
            if (statusCode == 21) {
                fragment.showCustomDialog();
            } else if (statusCode == 20) {
                fragment.promptErrHintMobile(fragment.getResources().getString(R.string.err_phone_registered));
            } else if (statusCode == -2) {
                if (fragment.isAdded()) {
                    // The toast uses the application context from AppContext, but the attached
                    // check is still needed because fragment.getResources requires an attached
                    // fragment.
                    Toast.makeText(AppContext.getInstance(), fragment.getResources().getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onPhoneCheckResult(status, message, (JSONObject) data);
    }
}
