package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

/**
 * Forwards the third-party registration result, then stores the returned user info.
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
        // The caller is told before the user info is stored and before the logged-in flag is set.
        getCallback().onData(code, status, message);

        // This runs for every code. A missing "msg_data" or a null message throws and is only
        // logged, and the flag is not set here.
        try {
            JSONObject data = message.getJSONObject("msg_data");
            session.fillUserInfo(data);
            AppContext.getInstance().setLoggedIn(true);
        } catch (Exception e) {
            AuthService.LOG.error(e.toString(), e);
        }
    }
}
