/*
 * After a QQ login returns code 1, reads openid and access_token from the app's stored QQ auth
 * info and asks the fragment to check the third-party account.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class QQLoginCallback implements DataCallback {
    final LinkFragment fragment;

    QQLoginCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onQQLoginResult(int code, String msg, JSONObject result) {
        if(code == 1) {
            // optString yields an empty string for a missing key, so a missing field is passed on
            // as empty rather than failing; the callback's own result object is not read.
            String openid = AppContext.getInstance().getQqAuthInfo().optString("openid");
            String accessToken = AppContext.getInstance().getQqAuthInfo().optString("access_token");
            this.fragment.checkThirdAccountReg("qq", openid, accessToken);
        }

    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onQQLoginResult(code, msg, (JSONObject) result);
    }

}
