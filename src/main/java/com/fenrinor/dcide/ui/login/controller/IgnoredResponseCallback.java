/*
 * Takes a DataCallback result for the verify-security-code screen, casts it to JSONObject, and
 * passes it to a handleResponse that does nothing with it.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class IgnoredResponseCallback implements DataCallback {
    final VerifySecurityCodeFragment fragment;

    IgnoredResponseCallback(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
    }

    @Override
    public void onData(int code, String errMsg, Object response) {
        // A null payload passes the cast, but a non-JSONObject payload throws ClassCastException
        // before handleResponse is reached.
        handleResponse(code, errMsg, (JSONObject) response);
    }
}
