/*
 * Thin wrappers over org.json and Gson used when building request bodies and reading replies.
 */
package com.fenrinor.dcide.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for request bodies and replies.
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson gson = new Gson();

    /** Puts a value; a null value removes the key. */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Rethrown unchecked so callers building a body need no try block; org.json throws
            // here for a null key or a non-finite number.
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
