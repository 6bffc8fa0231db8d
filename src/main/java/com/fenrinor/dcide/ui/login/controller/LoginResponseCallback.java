/*
 * Completes a sign-in request: it dismisses the wait dialog, lets the sign-in fragment's loginTips
 * react to the result code, and records tracker event 204.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class LoginResponseCallback implements DataCallback {
    final SignInFragment fragment;
    final WaitDialog dialog;

    LoginResponseCallback(SignInFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {

        dialog.dismiss();

        fragment.loginTips(code);

        // The event is recorded regardless of the code, after loginTips has run.
        EventTracker.getInstance().recordEvent(204, "");


    }

    @Override
    public void onData(int code, String errMsg, Object response) {
        handleResponse(code, errMsg, (JSONObject) response);
    }
}
