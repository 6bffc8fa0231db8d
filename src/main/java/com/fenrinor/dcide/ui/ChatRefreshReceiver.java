/*
 * Listens on MainTabActivity's local broadcast channel. When an intent carries RefreshPollTask set
 * to true, it checks the left home button, unchecks the right one, moves the posted fragment's
 * pager to page index 2 and records event 17. Any other intent is ignored.
 */
package com.fenrinor.dcide.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrinor.dcide.business.EventTracker;

class ChatRefreshReceiver extends BroadcastReceiver {
    final MainTabActivity activity;

    ChatRefreshReceiver(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, so a plain CART_BROADCAST leaves the tabs untouched.
        boolean refreshTask = intent.getBooleanExtra("RefreshPollTask", false);
        if (refreshTask) {
            activity.homeLeftButton.setChecked(true);
            activity.homeRightButton.setChecked(false);
            activity.postedFragment.getPager().setCurrentItem(2);
            EventTracker.getInstance().recordEvent(17, "");
        }
    }
}
