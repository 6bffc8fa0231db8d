/*
 * After a Weibo login returns code 1, takes the uid and token from the access token and asks the
 * fragment to check the account.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class WeiboLoginCallback implements DataCallback {
    final LinkFragment fragment;

    WeiboLoginCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onWeiboLoginResult(int result, String msg, Oauth2AccessToken token) {
        if(result == 1) {
            //抽取微博 Token
            long uid = Long.parseLong(token.getUid());
            this.fragment.checkThirdAccountReg("weibo", String.valueOf(uid), token.getToken());
        }

    }

    @Override
    public void onData(int result, String msg, Object values) {
        this.onWeiboLoginResult(result, msg, (Oauth2AccessToken) values);
    }
}
