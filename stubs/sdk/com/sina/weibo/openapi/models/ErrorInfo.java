/*
 * Stand-in for the Sina Weibo open API client, class com.sina.weibo.openapi.models.ErrorInfo. Not
 * the real SDK: only the members the app uses, read from an {"error": ...} body.
 */
package com.sina.weibo.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error;

    /** Text that is not a JSON object is kept whole as the error. Never returns null. */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        info.error = json;
        if (json != null) {
            try {
                info.error = new JSONObject(json).optString("error", null);
            } catch (JSONException e) {
                info.error = json;
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error;
    }
}
