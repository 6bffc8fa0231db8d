/*
 * Maps the single row of the max-id query to a String, turning the null that max() gives for a
 * receiver with no rows into "0".
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

// reads the highest notification id from cursor
 class MaxIdMapper implements RowMapper {

    private final NotificationManager owner;

    MaxIdMapper(NotificationManager owner) {
        this.owner = owner;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        return readMaxId(cursor);
    }

    public String readMaxId(Cursor cursor) {
        String notificationId = cursor.getString(cursor.getColumnIndex("MaxNotificationId"));
        return notificationId != null ? notificationId : "0";
    }

}
