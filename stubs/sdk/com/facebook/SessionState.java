/*
 * Stand-in for the Facebook Android SDK (3.x API), enum com.facebook.SessionState. Not the real
 * SDK: only the states the stand-in Session reports.
 */
package com.facebook;

public enum SessionState {
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED
}
