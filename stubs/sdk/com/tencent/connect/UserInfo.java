/*
 * Stand-in for the Tencent QQ Open SDK, class com.tencent.connect.UserInfo. Not the real SDK: only
 * the members the app calls. getUserInfo() does not go over the network: it answers at once, on
 * the calling thread, from the test account configured by Java system properties:
 *   standin.qq.openid          the account's openid; unset or blank = no account
 *   standin.qq.token           the account's token (default "standin-qq-token-" + openid)
 *   standin.qq.nickname        nickname (default: the openid)
 *   standin.qq.gender          gender as QQ gives it, e.g. "男"/"女" (left out when unset)
 *   standin.qq.figureurl_qq_2  avatar URL (left out when unset)
 * Reply: {"ret": 0, "nickname"[, "gender"][, "figureurl_qq_2"]}. A token that is not the
 * configured account's reports onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openid = property("standin.qq.openid", null);
        if (openid == null || token == null || !openid.equals(token.getOpenId())
                || !property("standin.qq.token", "standin-qq-token-" + openid).equals(token.getAccessToken())) {
            listener.onError(new UiError(-1, "QQ stand-in: the token is not the configured account's", null));
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0);
            reply.put("nickname", property("standin.qq.nickname", openid));
            reply.putOpt("gender", property("standin.qq.gender", null));
            reply.putOpt("figureurl_qq_2", property("standin.qq.figureurl_qq_2", null));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(reply);
    }

    /** A system property, with blank treated as unset. */
    private static String property(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
