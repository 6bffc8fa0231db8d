package com.fenrinor.dcide.ui.home.adapter;

import android.widget.TextView;

import com.fenrinor.dcide.business.CircularImage;

/**
 * Caches the avatar, title and content views of one notification row, along with the adapter that
 * owns them.
 */
class NotificationViewHolder {

    public CircularImage avatar;
    public TextView contentView;
    final NotificationAdapter owner;
    public TextView titleView;

    NotificationViewHolder(NotificationAdapter notificationadapter) {
        owner = notificationadapter;
    }
}
