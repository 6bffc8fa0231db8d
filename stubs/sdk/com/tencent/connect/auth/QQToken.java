/*
 * Stand-in for the Tencent QQ Open SDK, class com.tencent.connect.auth.QQToken. Not the real SDK:
 * the app never names this type, it only passes Tencent.getQQToken() on to UserInfo, QQShare and
 * QzoneShare. A plain snapshot of the openid and access token.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;
    private final String accessToken;

    public QQToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
