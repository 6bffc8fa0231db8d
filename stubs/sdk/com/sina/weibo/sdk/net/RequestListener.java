/*
 * Stand-in for the Sina Weibo Android SDK, interface com.sina.weibo.sdk.net.RequestListener. Not
 * the real SDK: the two callbacks the app implements.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
