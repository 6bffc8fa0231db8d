/*
 * Stand-in for the Sina Weibo Android SDK, class com.sina.weibo.sdk.exception.WeiboException. Not
 * the real SDK. The stand-ins put the provider-style error body ({"error": "..."}) in the message,
 * which the app parses with ErrorInfo.parse(getMessage()).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
