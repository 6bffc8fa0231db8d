/*
 * Shows the posted tip on the main tab activity by casting the AppState holder to MainTabActivity;
 * NotificationManager posts it to that holder's main looper after a sync that saved rows.
 */
package com.fenrinor.dcide.business;

import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.ui.MainTabActivity;

// Refresh notification tab in main activity
 class MainTabRefreshRunnable implements Runnable {

    private final NotificationManager owner;

    MainTabRefreshRunnable(NotificationManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainTabActivity activity = (MainTabActivity) AppState.fragmentManagerHolder;
        activity.showPostedTip();
    }

}
