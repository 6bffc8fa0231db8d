/*
 * Stand-in for the Facebook Android SDK (3.x API), com.facebook.model.GraphUser. Not the real SDK:
 * only the getters the app calls; the other fields ("name", "gender") are read by the app from
 * getInnerJSONObject().
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * This is a class in the stub, while in the SDK GraphUser is an interface.
 */
public class GraphUser extends GraphObject {

    public GraphUser(JSONObject json) {
        super(json);
    }

    public String getId() {
        return getInnerJSONObject().optString("id", null);
    }

    /** MM/dd/yyyy, or null when the user has none. */
    public String getBirthday() {
        return getInnerJSONObject().optString("birthday", null);
    }
}
