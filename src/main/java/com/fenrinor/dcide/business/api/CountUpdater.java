/*
 * Applies a delta to one counter of the signed-in user's UserInfo, chosen by an operation code,
 * then sends a local broadcast with action android.intent.action.CART_BROADCAST. Codes 0 to 3
 * adjust the polled, voted, following and follower counts. Codes 4 and 5 change no count and add
 * the refreshTip extra, and any other code only broadcasts. String counts are parsed, summed and
 * written back as strings: polled "3" with delta -1 becomes "2".
 */
package com.fenrinor.dcide.business.api;

import android.content.Context;
import android.content.Intent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.UserInfo;

public class CountUpdater {

    public void updateCount(Context context, int operation, int delta) {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // Without a signed-in user nothing is changed and no broadcast is sent.
        if (userInfo == null) {
            return;
        }

        switch (operation) {
            case 0: {
                // An unknown polled count counts from "0". Unknown follow counts (the profile's
                // summary has not been read yet) stay unknown until the summary brings them.
                if (userInfo.getPolled_count() == null){
                    userInfo.setPolled_count("0");
                }
                userInfo.setPolled_count(String.valueOf(Integer.valueOf(userInfo.getPolled_count()) + delta));

                break;
            }
            case 1:
                userInfo.setVoted_count(Integer.valueOf(userInfo.getVoted_count()) + delta);
                break;
            case 2:
                if (userInfo.getFollowing_count() != null) {
                    userInfo.setFollowing_count(String.valueOf(Integer.valueOf(userInfo.getFollowing_count()) + delta));
                }
                break;
            case 3:
                if (userInfo.getFollower_count() != null) {
                    userInfo.setFollower_count(String.valueOf(Integer.valueOf(userInfo.getFollower_count()) + delta));
                }
                break;
            case 4: {
                intent.putExtra("refreshTip", true);
                break;
            }
            case 5: {
                intent.putExtra("refreshTip", true);
                break;
            }

        }

        // Sent through LocalBroadcastManager, so only receivers registered inside this app process
        // get it.
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
