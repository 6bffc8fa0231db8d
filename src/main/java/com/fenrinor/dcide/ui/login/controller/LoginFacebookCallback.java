/*
 * Adapts the generic DataCallback to a Facebook login result. The data is cast to GraphUser and,
 * only when status is 1, passed to LoginNoticeFragment.checkFacebook; other statuses do nothing.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.facebook.model.GraphUser;
import com.fenrinor.dcide.business.DataCallback;

class LoginFacebookCallback implements DataCallback {
    final LoginNoticeFragment fragment;

    LoginFacebookCallback(LoginNoticeFragment fragment0) {
        fragment = fragment0;
    }

    public void onFacebookResult(int statusCode, String message, GraphUser resultObj) {
        if(statusCode == 1) {
            fragment.checkFacebook(resultObj);
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onFacebookResult(status, message, (GraphUser) data);
    }
}
