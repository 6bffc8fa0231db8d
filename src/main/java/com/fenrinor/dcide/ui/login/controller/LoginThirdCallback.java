/*
 * Handles the server's answer to a Weibo login check, after first dismissing the wait dialog.
 * Status 21 fetches the Weibo user info with the stored token and continues in
 * ThirdLoginBindCallback, which reaches this object's fragment through its parent field. Status 20
 * logs in directly with the user id and token string.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.auth.WeiboHelper;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

class LoginThirdCallback implements DataCallback {
    final LoginNoticeFragment fragment;
    final WaitDialog dialog;
    final Oauth2AccessToken token;
    final long userId;

    LoginThirdCallback(LoginNoticeFragment fragment0, WaitDialog dialog0, Oauth2AccessToken token, long userId) {
        fragment = fragment0;
        dialog = dialog0;
        this.token = token;
        this.userId = userId;
    }

    public void onThirdLoginResult(int statusCode, String message, JSONObject resultObj) {
        dialog.dismiss();
        // 21: account not linked yet, 20: account already linked
        if(statusCode == 21) {
            WeiboHelper helper = new WeiboHelper();
            helper.fetchWeiboUserInfo(token, new ThirdLoginBindCallback(this));
        } else if(statusCode == 20) {
            // The numeric user id is sent as its decimal string; for example 12345 becomes
            // "12345".
            fragment.loginThird(String.valueOf(userId), token.getToken());
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onThirdLoginResult(status, message, (JSONObject) data);
    }
}
