/*
 * Stand-in for the WeChat Open SDK (old package com.tencent.mm.sdk.openapi), interface IWXAPI. Not
 * the real SDK: only the members the app calls. Instances come from WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
