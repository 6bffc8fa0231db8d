/*
 * Ends a login attempt. It first dismisses the wait dialog, and on status 1 finishes the hosting
 * activity.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class LoginFinishCallback implements DataCallback {
    final LoginNoticeFragment fragment;
    final WaitDialog dialog;

    LoginFinishCallback(LoginNoticeFragment fragment0, WaitDialog dialog0) {
        fragment = fragment0;
        dialog = dialog0;
    }

    public void onLoginResult(int statusCode, String message, JSONObject resultObj) {
        try {
            dialog.dismiss();
            // The isAdded check keeps getActivity from being used after the fragment has detached.
            // Exceptions inside the try are caught and printed.
            if (statusCode == 1 && fragment.isAdded()) {
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onLoginResult(status, message, (JSONObject) data);
    }
}
