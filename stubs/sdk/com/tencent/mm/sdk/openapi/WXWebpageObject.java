/*
 * Stand-in for the WeChat Open SDK (old package com.tencent.mm.sdk.openapi), class
 * WXWebpageObject. Not the real SDK: the one field the app sets.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
