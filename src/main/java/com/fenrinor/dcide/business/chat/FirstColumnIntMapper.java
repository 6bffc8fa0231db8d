/*
 * Maps each row to the integer in column 0, whatever that column is named; the manager field is
 * not read.
 */
package com.fenrinor.dcide.business.chat;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

class FirstColumnIntMapper implements RowMapper {
    final ChatManager manager;

    FirstColumnIntMapper(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        return cursor.getInt(0);
    }
}
