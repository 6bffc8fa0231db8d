/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.auth.WeiboAuth. Not the real
 * SDK: only the members the app calls. authorize() answers at once, on the calling thread, for the
 * test account configured by Java system properties:
 *   standin.weibo.uid   Weibo uid (decimal number); unset or blank = no account, and authorize
 *                       reports onCancel()
 * The user is taken to agree: onComplete gets a Bundle {"code": "standin-weibo-code-" + uid},
 * which the stand-in AsyncWeiboRunner exchanges for the account's token (see there for the other
 * standin.weibo.* properties). The type argument is not looked at: the app only uses the
 * authorization-code flow (0).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {

    /** The app key, redirect URL and scope are not checked by the stand-in. */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void authorize(WeiboAuthListener listener, int type) {
        String uid = System.getProperty("standin.weibo.uid");
        if (uid == null || uid.trim().isEmpty()) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("code", "standin-weibo-code-" + uid.trim());
        listener.onComplete(values);
    }
}
