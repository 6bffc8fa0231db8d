/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.auth.Oauth2AccessToken. Not
 * the real SDK: only the members the app calls. A plain holder of uid, token, refresh token and
 * expiry time (milliseconds since the epoch; 0 = no expiry known).
 */
package com.sina.weibo.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    private String uid;
    private String token;
    private String refreshToken;
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads the token-exchange reply {"uid", "access_token", "expires_in", "refresh_token"};
     * returns null when the text is not a JSON object.
     */
    public static Oauth2AccessToken parseAccessToken(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Oauth2AccessToken t = new Oauth2AccessToken();
            t.setUid(obj.optString("uid", null));
            t.setToken(obj.optString("access_token", null));
            t.setExpiresIn(obj.optString("expires_in", null));
            t.setRefreshToken(obj.optString("refresh_token", null));
            return t;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** Seconds from now; empty, "0" or non-numeric text leaves the expiry unknown (0). */
    public void setExpiresIn(String expiresIn) {
        long seconds = 0;
        try {
            seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn.trim());
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    /** A token is present and, when an expiry is known, it has not passed. */
    public boolean isSessionValid() {
        return token != null && !token.isEmpty()
                && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }
}
