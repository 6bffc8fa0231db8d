/*
 * Stand-in for the WeChat Open SDK (old package com.tencent.mm.sdk.openapi), class
 * SendMessageToWX. Not the real SDK: only the request type and the members the app uses.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req {
        /** Send to a chat. */
        public static final int WXSceneSession = 0;
        /** Post to Moments. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;

        public Req() {
        }
    }
}
