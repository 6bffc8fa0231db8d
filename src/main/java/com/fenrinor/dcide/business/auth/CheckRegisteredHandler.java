/*
 * Relays the account-check response by reading the base class's callback field directly. A result
 * passes its code, status and message. A failure runs the base onFailure first, then passes its
 * code and status with no message.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

/**
 * Forwards the account check result to the caller.
 */
class CheckRegisteredHandler extends ApiCallback<JSONObject> {

    final AuthService service;

    CheckRegisteredHandler(AuthService authService, DataCallback authCallback) {
        super(authCallback);
        service = authService;
    }

    @Override
    public void onFailure(int code, String status, Throwable throwable) {
        super.onFailure(code, status, throwable);
        callback.onData(code, status, null);
    }

    @Override
    public void onResult(int code, String status, JSONObject message) {
        callback.onData(code, status, message);
    }
}
