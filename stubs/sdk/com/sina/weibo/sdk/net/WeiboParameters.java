/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.net.WeiboParameters. Not the
 * real SDK: a plain name/value list with the one member the app calls (put).
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public WeiboParameters() {
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    String get(String key) {
        return values.get(key);
    }
}
