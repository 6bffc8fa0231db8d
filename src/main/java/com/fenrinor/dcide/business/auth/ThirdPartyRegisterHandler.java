package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

/**
 * Stores the login that a third-party registration returns, then forwards the result.
 */
class ThirdPartyRegisterHandler extends ApiCallback<JSONObject> {

    final AuthService service;
    final LoginManager session;

    ThirdPartyRegisterHandler(AuthService authService, DataCallback authCallback, LoginManager loginManager) {
        super(authCallback);
        service = authService;
        session = loginManager;
    }

    @Override
    public void onFailure(int code, String status, Throwable throwable) {
        super.onFailure(code, status, throwable);
        getCallback().onData(code, status, null);
    }

    @Override
    public void onResult(int code, String status, JSONObject message) {
        // The message is already the msg_data object: on code 1 it holds the new user's login
        // record, which is stored as a login the same way LoginResultHandler stores one.
        try {
            if (code == 1) {
                session.saveLogin(AppContext.getInstance(), message);
            }
        } catch (Exception e) {
            AuthService.LOG.error(e.toString(), e);
        }

        // The caller is told after the login is stored, as LoginResultHandler does.
        getCallback().onData(code, status, message);
    }
}
