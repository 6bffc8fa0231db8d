/*
 * Maps one chat_Session row to a ChatSession, turning the stored last-message time into a date
 * with the owning ChatManager's parser.
 */
package com.fenrinor.dcide.business.chat;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.ChatSession;

/**
 * Builds a ChatSession from a chat_Session row. Columns are looked up by their declared names.
 */
class SessionRowMapper implements RowMapper {
    final ChatManager manager;

    SessionRowMapper(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        ChatSession session = new ChatSession();
        // Column positions are looked up for every row, so the query may select the columns in any
        // order.
        session.setSessionId(cursor.getInt(cursor.getColumnIndex("SessionId")));
        session.setUserProfilePictureId(cursor.getString(cursor.getColumnIndex("UserProfilePictureId")));
        session.setHostUserId(cursor.getString(cursor.getColumnIndex("HostUserId")));
        session.setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
        session.setUserNickName(cursor.getString(cursor.getColumnIndex("UserNickName")));
        session.setGender(cursor.getInt(cursor.getColumnIndex("Gender")));
        session.setNewMsgCount(cursor.getInt(cursor.getColumnIndex("NewMsgCount")));
        session.setLastMsgContent(cursor.getString(cursor.getColumnIndex("LastMsgContent")));
        // LastMsgTime is stored as text and converted by the manager's parseDate, which is why the
        // mapper keeps a ChatManager.
        session.setLastMsgTime(manager.parseDate(cursor.getString(cursor.getColumnIndex("LastMsgTime"))));
        return session;
    }
}
