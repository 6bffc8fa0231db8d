/*
 * Maps each row to the integer in its SessionId column, looked up by name so column order does not
 * matter.
 */
package com.fenrinor.dcide.business.chat;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

class SessionIdMapper implements RowMapper {
    final ChatManager manager;

    SessionIdMapper(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex("SessionId"));
    }
}
