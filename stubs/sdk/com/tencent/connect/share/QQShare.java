/*
 * Stand-in for the Tencent QQ Open SDK, class com.tencent.connect.share.QQShare. Not the real SDK: only
 * the members the app calls. shareToQQ keeps a copy of the parameters the app hands it in
 * {@link #lastShared} and reports success with {"ret": 0} on the main thread, where the real SDK
 * delivers it (through the activity result), whatever thread the app called from.
 * Nothing is sent anywhere.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {

    /** Parameters of the last QQ share that reached the stand-in, or null. */
    public static volatile Bundle lastShared;

    /**
     * The context and the token are dropped, since the stub sends nothing.
     */
    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShared = params == null ? new Bundle() : new Bundle(params);
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(reply));
    }
}
