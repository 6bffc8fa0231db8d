/*
 * Turns one Notification table row into a Notification model for queryByReceiver, the newest-ten
 * list, copying ten columns by name.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.Notification;

// reads a notification from cursor
 class ListNotificationMapper implements RowMapper {

    private final NotificationManager owner;

    ListNotificationMapper(NotificationManager owner) {
        this.owner = owner;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        return readNotification(cursor);
    }

    /**
     * Column indexes are looked up by name on each row, so the query must return all ten names;
     * ReceiverId is not read, so the receiver keeps the model's default.
     */
    public Notification readNotification(Cursor cursor) {
        Notification notification = new Notification();

        notification.setNotification_id(cursor.getString(cursor.getColumnIndex("NotificationId")));
        notification.setContent(cursor.getString(cursor.getColumnIndex("Content")));
        notification.setAction(cursor.getString(cursor.getColumnIndex("Action")));
        notification.setSender_id(cursor.getString(cursor.getColumnIndex("SenderId")));
        notification.setSender_name(cursor.getString(cursor.getColumnIndex("SenderName")));
        notification.setPicture_id(cursor.getString(cursor.getColumnIndex("PictureId")));
        notification.setPicture_action(cursor.getString(cursor.getColumnIndex("PictureAction")));
        notification.setCreate_time(cursor.getString(cursor.getColumnIndex("CreateTime")));
        notification.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
        notification.setType(cursor.getString(cursor.getColumnIndex("Type")));
        return notification;
    }

}
