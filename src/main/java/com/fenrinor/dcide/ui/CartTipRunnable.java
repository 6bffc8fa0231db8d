/*
 * Sends a local broadcast with action CART_BROADCAST and refreshTip set to true, then makes the
 * activity's chat tip image visible. It touches a view, so MainTabActivity posts it through its
 * Handler instead of running it on the timer thread.
 */
package com.fenrinor.dcide.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class CartTipRunnable implements Runnable {
    final MainTabActivity activity;

    CartTipRunnable(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("refreshTip", true);
        // The activity's own ChatRefreshReceiver gets this broadcast, but it reacts only to
        // RefreshPollTask, so the refreshTip extra alone switches no tab there.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        activity.chatTipImage.setVisibility(View.VISIBLE);
    }
}
