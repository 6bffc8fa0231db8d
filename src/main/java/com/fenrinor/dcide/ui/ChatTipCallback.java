/*
 * Shows or hides the activity's chat tip image; ProfileContainerFragment receives this callback
 * through setCallback in onCreate.
 */
package com.fenrinor.dcide.ui;

import android.view.View;

import com.fenrinor.dcide.business.DataCallback;

/**
 * Callback to switchChatTip at activity level
 */
class ChatTipCallback implements DataCallback {

    final MainTabActivity activity;

    ChatTipCallback(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void onData(int type, String data, Object moreData) {
        // type and data are ignored. moreData must be a Boolean: another type throws
        // ClassCastException, and null throws NullPointerException on unboxing.
        boolean shouldSwitch = (Boolean) moreData;
        if (shouldSwitch) {
            activity.chatTipImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's layout space, so nearby views do not shift when the tip
            // hides.
            activity.chatTipImage.setVisibility(View.INVISIBLE);
        }
    }
}
