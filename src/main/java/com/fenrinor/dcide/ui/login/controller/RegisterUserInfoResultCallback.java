/*
 * Acts on the username availability check for RegisterUserInfoFragment, after dismissing the wait
 * dialog. Status 1 proceeds to goRegister, while 157 and 155 show different nickname error hints.
 * Status -2 shows a long network toast while attached; other codes only close the dialog.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class RegisterUserInfoResultCallback implements DataCallback {
    final RegisterUserInfoFragment fragment;
    final WaitDialog dialog;

    RegisterUserInfoResultCallback(RegisterUserInfoFragment fragment0, WaitDialog dialog0) {
        fragment = fragment0;
        dialog = dialog0;
    }

    public void onRegisterInfoResult(int statusCode, String message, JSONObject resultObj) {
        try {
            dialog.dismiss();
            if (statusCode == 1) { // not registered
                fragment.goRegister();
            } else if (statusCode == 157) {
                // Both 157 and 155 use the same nickname hint and differ only in the string
                // resource shown.
                fragment.promptErrHintNickname(fragment.getResources().getString(R.string.err_username_registered));
            } else if (statusCode == -2) {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_connect_wrong), Toast.LENGTH_LONG).show();
                }
            } else if (statusCode == 155) {
                // fragment.getString needs an attached fragment; if it is detached, the exception
                // is caught and printed below.
                fragment.promptErrHintNickname(fragment.getString(R.string.username_contains_valid_char));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onRegisterInfoResult(status, message, (JSONObject) data);
    }
}
