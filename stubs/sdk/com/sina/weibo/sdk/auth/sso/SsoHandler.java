/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.auth.sso.SsoHandler. Not the
 * real SDK: only the members the app calls. The stand-in WeiboAuth finishes synchronously, so no
 * SSO result is ever pending and authorizeCallBack does nothing.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;

public class SsoHandler {

    /**
     * The activity and the auth are dropped, since there is no SSO flow here.
     */
    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
