/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.utils.LogUtil. Not the real
 * SDK: the two log calls the app makes, written to standard output / standard error.
 */
package com.sina.weibo.sdk.utils;

public class LogUtil {

    public static void d(String tag, String msg) {
        // This always prints to standard output, while the SDK's LogUtil writes to the Android
        // log.
        System.out.println("D/" + tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        System.err.println("E/" + tag + ": " + msg);
    }
}
