/*
 * Stand-in for the Sina Weibo open API client, class com.sina.weibo.openapi.UsersAPI. Not the real
 * SDK: only the member the app calls. show() does not go over the network: it answers at once, on
 * the calling thread, from the test account configured by Java system properties:
 *   standin.weibo.uid                 Weibo uid; unset or blank = no account
 *   standin.weibo.token               the account's access token (default "standin-weibo-token-" + uid)
 *   standin.weibo.name                user name (default: the uid)
 *   standin.weibo.gender              "m", "f" or "n" (default "n", unknown)
 *   standin.weibo.profile_image_url   avatar URL (default "")
 * Reply: {"id", "name", "gender", "profile_image_url"}. A token that is not the configured
 * account's, or a uid that is not its uid, reports onWeiboException with an {"error": ...} body.
 */
package com.sina.weibo.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        String accountUid = accountUidFor(accessToken);
        if (accountUid == null) {
            listener.onWeiboException(error("invalid_access_token"));
        } else if (!sameUid(uid, accountUid)) {
            listener.onWeiboException(error("User does not exists!"));
        } else {
            listener.onComplete(accountUser(accountUid).toString());
        }
    }

    private static boolean sameUid(long uid, String accountUid) {
        try {
            return Long.parseLong(accountUid) == uid;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The configured uid when the token is the configured account's token, otherwise null. */
    static String accountUidFor(Oauth2AccessToken token) {
        String uid = property("standin.weibo.uid", null);
        if (uid == null || token == null) {
            return null;
        }
        String expected = property("standin.weibo.token", "standin-weibo-token-" + uid);
        return expected.equals(token.getToken()) ? uid : null;
    }

    static JSONObject accountUser(String uid) {
        JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("name", property("standin.weibo.name", uid));
            user.put("gender", property("standin.weibo.gender", "n"));
            user.put("profile_image_url", property("standin.weibo.profile_image_url", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    static WeiboException error(String text) {
        JSONObject body = new JSONObject();
        try {
            body.put("error", text);
        } catch (JSONException e) {
            // a String value cannot fail
        }
        return new WeiboException(body.toString());
    }

    /** A system property, with blank treated as unset. */
    static String property(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
