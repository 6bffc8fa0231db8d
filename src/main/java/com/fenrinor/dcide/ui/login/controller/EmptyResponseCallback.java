/*
 * Receives a DataCallback result for the verify-security-code screen, casts the payload to
 * JSONObject, and passes it to handleResponse, which takes no action.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class EmptyResponseCallback implements DataCallback {
    final VerifySecurityCodeFragment fragment;

    EmptyResponseCallback(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
    }

    @Override
    public void onData(int code, String errMsg, Object response) {
        // A null response passes this cast, but a payload of any other type throws
        // ClassCastException.
        handleResponse(code, errMsg, (JSONObject) response);
    }
}
