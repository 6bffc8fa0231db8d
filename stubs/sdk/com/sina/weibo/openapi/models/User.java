/*
 * Stand-in for the Sina Weibo open API client, class com.sina.weibo.openapi.models.User. Not the
 * real SDK: only the fields the app reads, filled from a users/show reply.
 */
package com.sina.weibo.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id;
    public String name;
    /** "m" male, "f" female, "n" unknown. */
    public String gender;
    public String profile_image_url;

    /** Returns null for empty or non-JSON text. */
    public static User parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            User user = new User();
            user.id = obj.optString("id", null);
            user.name = obj.optString("name", null);
            user.gender = obj.optString("gender", null);
            user.profile_image_url = obj.optString("profile_image_url", null);
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
