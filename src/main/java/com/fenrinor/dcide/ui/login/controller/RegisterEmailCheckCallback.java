/*
 * Acts on the server's answer to whether an email can be registered, after dismissing the wait
 * dialog. Status 21 opens RegisterFragment's custom dialog, 20 shows the already-registered error
 * on the email field, and -2 shows a network toast. Any other status only closes the dialog.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class RegisterEmailCheckCallback implements DataCallback {
    final RegisterFragment fragment;
    final WaitDialog dialog;

    RegisterEmailCheckCallback(RegisterFragment fragment0, WaitDialog dialog0) {
        fragment = fragment0;
        dialog = dialog0;
    }

    public void onEmailCheckResult(int statusCode, String message, JSONObject resultObj) {
        try {
            dialog.dismiss();
            if (statusCode == 21) {
                fragment.showCustomDialog();
            } else if (statusCode == 20) {
                fragment.promptErrHintEmail(fragment.getResources().getString(R.string.err_email_registered));
            } else if (statusCode == -2) {
                // The toast needs the activity, so it is shown only while the fragment is
                // attached. Exceptions are printed, not rethrown.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onEmailCheckResult(status, message, (JSONObject) data);
    }
}
