/*
 * Binds one notification to a view, so a click passes that notification to the adapter's
 * handlePictureAction.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.view.View;

import com.fenrinor.dcide.model.Notification;

class NotificationClickListener implements android.view.View.OnClickListener {

    final NotificationAdapter owner;
    final Notification notification;

    NotificationClickListener(NotificationAdapter notificationadapter, Notification notification1) {
        owner = notificationadapter;
        notification = notification1;
    }

    public void onClick(View view) {
        owner.handlePictureAction(notification);
    }
}
