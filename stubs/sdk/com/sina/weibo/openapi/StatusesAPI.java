/*
 * Stand-in for the Sina Weibo open API client, class com.sina.weibo.openapi.StatusesAPI. Not the
 * real SDK: only the members the app calls. Posting does not go over the network: with the
 * configured account's token (see UsersAPI for the standin.weibo.* properties) the post is kept in
 * {@link #lastShared} and answered at once, on the calling thread, with
 * {"text": <status>, "user": <the account's user>}. Any other token reports onWeiboException with
 * an {"error": ...} body.
 */
package com.sina.weibo.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {

    /**
     * The last post that reached the stand-in, or null: "status" (text), "lat", "long" (Strings)
     * and, for upload, "pic" (the Bitmap, as a Parcelable).
     */
    public static volatile Bundle lastShared;

    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        post(content, null, lat, lon, listener);
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        post(content, bitmap, lat, lon, listener);
    }

    private void post(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        String uid = UsersAPI.accountUidFor(accessToken);
        if (uid == null) {
            listener.onWeiboException(UsersAPI.error("invalid_access_token"));
            return;
        }
        Bundle shared = new Bundle();
        shared.putString("status", content);
        shared.putString("lat", lat);
        shared.putString("long", lon);
        if (bitmap != null) {
            shared.putParcelable("pic", bitmap);
        }
        lastShared = shared;

        JSONObject reply = new JSONObject();
        try {
            reply.put("text", content);
            reply.put("user", UsersAPI.accountUser(uid));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(reply.toString());
    }
}
