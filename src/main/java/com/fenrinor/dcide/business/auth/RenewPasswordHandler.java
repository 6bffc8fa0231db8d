/*
 * Finishes a password reset: on code 1 it stores the returned JSON as the login, using the
 * LoginManager and context that sent the request. It then passes the result on, and a failure
 * reaches the caller with a null message.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

/**
 * Saves the login after a successful password reset and forwards the result.
 */
class RenewPasswordHandler extends ApiCallback<JSONObject> {

    final AuthService service;
    final LoginManager session;
    final Context context;

    RenewPasswordHandler(AuthService authService, DataCallback authCallback, LoginManager loginManager, Context appContext) {
        super(authCallback);
        service = authService;
        session = loginManager;
        context = appContext;
    }

    @Override
    public void onFailure(int code, String status, Throwable throwable) {
        super.onFailure(code, status, throwable);
        getCallback().onData(code, status, null);
    }

    @Override
    public void onResult(int code, String status, JSONObject message) {
        // Only code 1 stores a login. Other codes are passed on without touching the stored login.
        if(code == 1){
            session.saveLogin(context, message);
        }

        getCallback().onData(code, status, message);
    }
}
