/*
 * Stand-in for the Facebook Android SDK (3.x API), class com.facebook.FacebookRequestError. Not the
 * real SDK: only the member the app calls.
 */
package com.facebook;

public class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
