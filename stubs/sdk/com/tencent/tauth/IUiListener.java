/*
 * Stand-in for the Tencent QQ Open SDK, interface com.tencent.tauth.IUiListener. Not the real SDK:
 * the three callbacks the app implements. onComplete receives a JSONObject.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
