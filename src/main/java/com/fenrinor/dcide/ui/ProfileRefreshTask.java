/*
 * Runs on the Timer's background thread on each tick. When AppContext holds a UserInfo, it
 * refreshes notification counts, then chat tips, then syncs chat sessions. Counts come first, so
 * refreshChatTips adds the freshly stored follower and expired-poll counts. It then checks
 * foreground state, which records event 2 or 3 even without a logged-in user.
 */
package com.fenrinor.dcide.ui;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.UserInfo;

import java.util.TimerTask;

class ProfileRefreshTask extends TimerTask {

    final MainTabActivity activity;

    ProfileRefreshTask(MainTabActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if (userInfo != null) {
            activity.refreshNotificationCounts(userInfo);
            activity.refreshChatTips();
            ChatManager.getInstance().syncSessions();
        }

        MainTabActivity.isAppInBackground(AppContext.getInstance());
    }
}
