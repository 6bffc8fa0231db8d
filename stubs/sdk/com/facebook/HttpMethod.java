/*
 * Stand-in for the Facebook Android SDK (3.x API), enum com.facebook.HttpMethod. Not the real SDK:
 * POST is what the app uses; GET is what the stand-in's "me" request uses.
 */
package com.facebook;

public enum HttpMethod {
    GET,
    /**
     * The SDK's HttpMethod also has DELETE, which this stub lacks.
     */
    POST
}
