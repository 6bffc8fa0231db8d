/*
 * After a Facebook login returns code 1, passes the user id and the active session's token to the
 * fragment to check whether the account is already registered.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrinor.dcide.business.DataCallback;

class FacebookLoginCallback implements DataCallback {
    final LinkFragment fragment;

    FacebookLoginCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onFacebookLoginResult(int code, String msg, GraphUser user) {
        // Other codes are ignored; with code 1 the user must be non-null and an active session
        // must exist, or a NullPointerException follows.
        if(code == 1) {
            String uid = user.getId();
            String accessToken = Session.getActiveSession().getAccessToken();
            this.fragment.checkThirdAccountReg("facebook", uid, accessToken);
        }

    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onFacebookLoginResult(code, msg, (GraphUser) result);
    }
}
