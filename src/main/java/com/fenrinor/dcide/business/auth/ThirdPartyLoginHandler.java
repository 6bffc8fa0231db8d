/*
 * Completes a third-party login. On code 1 it stores the returned JSON through a new LoginManager,
 * using the context that made the request, and then passes the result on. A failure reaches the
 * caller with a null message.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

/**
 * Saves the login after a successful third-party login and forwards the result.
 */
class ThirdPartyLoginHandler extends ApiCallback<JSONObject> {

    final AuthService service;
    final Context context;

    ThirdPartyLoginHandler(AuthService authService, DataCallback authCallback, Context appContext) {
        super(authCallback);
        service = authService;
        context = appContext;
    }

    @Override
    public void onFailure(int code, String status, Throwable throwable) {
        super.onFailure(code, status, throwable);
        getCallback().onData(code, status, null);
    }

    @Override
    public void onResult(int code, String status, JSONObject message) {
        if(code == 1){
            // An exception while storing the login is logged through AuthService.LOG. The caller
            // still receives code 1 and the message even though no login was stored.
            try {
                LoginManager session = new LoginManager();
                session.saveLogin(context, message);
            }
            catch (Exception e){
                AuthService.LOG.error(e.toString(), e);
            }
        }

        getCallback().onData(code, status, message);
    }
}
