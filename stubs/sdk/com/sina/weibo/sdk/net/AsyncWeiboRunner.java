/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.net.AsyncWeiboRunner. Not the
 * real SDK: only the member the app calls. Nothing goes over the network and nothing runs on
 * another thread: the only request the app makes, the OAuth2 token exchange
 * (".../oauth2/access_token" with the code from the stand-in WeiboAuth), is answered at once from
 * the test account configured by Java system properties:
 *   standin.weibo.uid            Weibo uid; unset or blank = no account (the exchange fails)
 *   standin.weibo.token          access token (default "standin-weibo-token-" + uid)
 *   standin.weibo.expires_in     token lifetime in seconds (default "86400")
 *   standin.weibo.refresh_token  refresh token (left out of the reply when unset)
 * Reply: {"access_token", "expires_in", "uid"[, "refresh_token"]}. A wrong code, no account or any
 * other URL reports onWeiboException with an {"error": ...} body.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

    public static void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // The HTTP method is never read; only the URL's ending decides the reply.
        if (url == null || !url.endsWith("/oauth2/access_token")) {
            listener.onWeiboException(error("Weibo stand-in does not serve " + url));
            return;
        }
        String uid = property("standin.weibo.uid", null);
        String code = params == null ? null : params.get("code");
        if (uid == null || !("standin-weibo-code-" + uid).equals(code)) {
            listener.onWeiboException(error("invalid_grant"));
            return;
        }
        try {
            JSONObject reply = new JSONObject();
            reply.put("access_token", property("standin.weibo.token", "standin-weibo-token-" + uid));
            reply.put("expires_in", property("standin.weibo.expires_in", "86400"));
            reply.put("uid", uid);
            reply.putOpt("refresh_token", property("standin.weibo.refresh_token", null));
            listener.onComplete(reply.toString());
        } catch (JSONException e) {
            listener.onWeiboException(error(e.getMessage()));
        }
    }

    private static WeiboException error(String text) {
        JSONObject body = new JSONObject();
        try {
            body.put("error", text);
        } catch (JSONException e) {
            // a String value cannot fail
        }
        return new WeiboException(body.toString());
    }

    /** A system property, with blank treated as unset. */
    private static String property(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
