/*
 * Stand-in for the Tencent QQ Open SDK, class com.tencent.tauth.UiError. Not the real SDK: the app
 * only receives it; the stand-ins fill it when they report an error.
 */
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
