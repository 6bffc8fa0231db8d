/*
 * Stand-in for the WeChat Open SDK (old package com.tencent.mm.sdk.openapi), class WXMediaMessage.
 * Not the real SDK: only the members the app uses. The thumbnail is kept as the Bitmap the app
 * hands over.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public Bitmap thumbImage;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * The real SDK stores it compressed, as thumbData bytes.
     */
    public void setThumbImage(Bitmap thumb) {
        this.thumbImage = thumb;
    }
}
