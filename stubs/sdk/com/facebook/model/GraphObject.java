/*
 * Stand-in for the Facebook Android SDK (3.x API), com.facebook.model.GraphObject. Not the real
 * SDK: a plain holder of the JSON the stand-in Request answers with.
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * This is a class in the stub, while the SDK declares GraphObject as an interface.
 */
public class GraphObject {
    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
