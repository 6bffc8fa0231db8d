/*
 * Stand-in for the Tencent QQ Open SDK, class com.tencent.tauth.Tencent. Not the real SDK: only
 * the members the app calls. login() answers at once, on the calling thread, for the test account
 * configured by Java system properties:
 *   standin.qq.openid      the account's openid; unset or blank = no account, and login reports
 *                          onCancel()
 *   standin.qq.token       access token (default "standin-qq-token-" + openid)
 *   standin.qq.expires_in  token lifetime in seconds (default "7776000")
 * The user is taken to agree: onComplete gets {"ret": 0, "openid", "access_token", "expires_in"}
 * and the instance holds that session. (UserInfo describes the profile properties.)
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private String openId;
    private String accessToken;
    private long expireTime;

    private Tencent() {
    }

    /** The app id is not checked by the stand-in. */
    public static Tencent createInstance(String appId, Context context) {
        // Each call makes a fresh instance with no session, whereas the real SDK keeps one shared
        // instance per app id, so a session set on one instance here is not seen through another.
        return new Tencent();
    }

    /** An openid and a token are set and the token's lifetime (when known) has not passed. */
    public boolean isSessionValid() {
        return openId != null && !openId.isEmpty() && accessToken != null && !accessToken.isEmpty()
                && (expireTime == 0 || System.currentTimeMillis() < expireTime);
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // The activity and scope go unused: nothing is launched and no permission scope is asked
        // for, unlike the real login, which opens QQ or a web page to authorize.
        String openid = property("standin.qq.openid", null);
        if (openid == null) {
            listener.onCancel();
            return 0;
        }
        String token = property("standin.qq.token", "standin-qq-token-" + openid);
        String expiresIn = property("standin.qq.expires_in", "7776000");
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("openid", openid);
            reply.put("access_token", token);
            reply.put("expires_in", expiresIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setAccessToken(token, expiresIn);
        setOpenId(openid);
        listener.onComplete(reply);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expireTime = 0;
    }

    /** expiresIn is in seconds from now; empty or non-numeric text leaves the lifetime unknown. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        long seconds;
        try {
            seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn.trim());
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expireTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Login finishes synchronously, so no activity result is ever pending: returns false. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** A system property, with blank treated as unset. */
    private static String property(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
