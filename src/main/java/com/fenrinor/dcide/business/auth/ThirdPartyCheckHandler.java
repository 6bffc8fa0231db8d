/*
 * Relays the third-party registration check to the callback held by ApiCallback. A result passes
 * its code, status and message unchanged. A failure runs the base onFailure first, then passes its
 * code and status with a null message.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

/**
 * Forwards the third-party registration check result to the caller.
 */
class ThirdPartyCheckHandler extends ApiCallback<JSONObject> {

    final AuthService service;

    ThirdPartyCheckHandler(AuthService authService, DataCallback authCallback) {
        super(authCallback);
        service = authService;
    }

    @Override
    public void onFailure(int code, String status, Throwable throwable) {
        super.onFailure(code, status, throwable);
        getCallback().onData(code, status, null);
    }

    @Override
    public void onResult(int code, String status, JSONObject message) {
        getCallback().onData(code, status, message);
    }
}
