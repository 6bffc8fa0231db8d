/*
 * Stand-in for the Sina Weibo Android SDK, interface com.sina.weibo.sdk.auth.WeiboAuthListener.
 * Not the real SDK: the three callbacks the app implements.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
