/*
 * DataCallback that casts the incoming data to JSONObject and then discards it along with the
 * status and message; RegisterFragment is never touched.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class RegisterSkipCallback implements DataCallback {
    final RegisterFragment fragment;

    RegisterSkipCallback(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    public void onSkippedResult(int statusCode, String errMsg, JSONObject resultJson) {
    }

    @Override public void onData(int status, String message, Object data) {
        onSkippedResult(status, message, (JSONObject) data);
    }
}
