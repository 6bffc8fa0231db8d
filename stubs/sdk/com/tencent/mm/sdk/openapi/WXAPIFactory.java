/*
 * Stand-in for the WeChat Open SDK (old package com.tencent.mm.sdk.openapi), class WXAPIFactory.
 * Not the real SDK: only the member the app calls. The IWXAPI it returns hands nothing to WeChat:
 * sendReq keeps the request in {@link #lastSent} and returns true (accepted). isWXAppInstalled
 * asks the package manager for "com.tencent.mm", as the app's own check does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /** The last request sent through a stand-in IWXAPI (what the app shared), or null. */
    public static volatile SendMessageToWX.Req lastSent;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (req == null) {
                    return false;
                }
                // Any non-null request is kept and accepted unchecked, where the real SDK returns
                // false when the request fails checkArgs.
                lastSent = req;
                return true;
            }
        };
    }
}
