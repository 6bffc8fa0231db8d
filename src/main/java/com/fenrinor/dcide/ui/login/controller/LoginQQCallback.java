/*
 * Adapts a DataCallback to the QQ login result. On status 1 it calls LoginNoticeFragment.checkQQ,
 * which takes no result data; every other status does nothing.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class LoginQQCallback implements DataCallback {
    final LoginNoticeFragment fragment;

    LoginQQCallback(LoginNoticeFragment fragment0) {
        fragment = fragment0;
    }

    public void onQQResult(int statusCode, String message, JSONObject resultObj) {
        if(statusCode == 1) {
            fragment.checkQQ();
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onQQResult(status, message, (JSONObject) data);
    }
}
