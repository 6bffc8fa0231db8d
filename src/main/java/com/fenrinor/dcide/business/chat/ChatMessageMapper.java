/*
 * Builds a ChatMessage from one chat-table row, converting the SendTime and ReceiveTime strings
 * with ChatManager.parseDate and filling profile picture ids from the signed-in user. As a side
 * effect it registers outgoing messages still in send status 1 in ChatManager's pendingMessages,
 * so loading rows also rebuilds the pending set.
 */
package com.fenrinor.dcide.business.chat;

import android.database.Cursor;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.ChatMessage;

class ChatMessageMapper implements RowMapper {
    final ChatManager manager;
    final String guestUserId;

    ChatMessageMapper(ChatManager manager, String guestUserId) {
        this.manager = manager;
        this.guestUserId = guestUserId;
    }

    @Override
    public Object mapRow(Cursor cursor) {
        ChatMessage cm = new ChatMessage();
        cm.setSessionId(cursor.getInt(cursor.getColumnIndex("SessionId")));
        cm.setMessageId(cursor.getString(cursor.getColumnIndex("MessageId")));
        cm.setContent(cursor.getString(cursor.getColumnIndex("Content")));
        cm.setHostUserId(cursor.getString(cursor.getColumnIndex("HostUserId")));
        cm.setFromUserId(cursor.getString(cursor.getColumnIndex("FromUserId")));
        cm.setToUserId(cursor.getString(cursor.getColumnIndex("ToUserId")));
        cm.setDirection(cursor.getInt(cursor.getColumnIndex("Direction")));
        cm.setMsgType(cursor.getInt(cursor.getColumnIndex("MsgType")));
        cm.setSendTime(manager.parseDate(cursor.getString(cursor.getColumnIndex("SendTime"))));
        cm.setReceiveTime(manager.parseDate(cursor.getString(cursor.getColumnIndex("ReceiveTime"))));
        // IsRead is written from a Java boolean, which SQLite stores as 1/0.
        cm.setRead(cursor.getInt(cursor.getColumnIndex("IsRead")) != 0);
        ChatManager.logger.debug("SendStatus=" + cursor.getInt(cursor.getColumnIndex("SendStatus")));

        // SendStatus is copied only when the column is not NULL, which is why the pending check
        // below tests getSendStatus for null.
        if (!cursor.isNull(cursor.getColumnIndex("SendStatus"))) {
            cm.setSendStatus(cursor.getInt(cursor.getColumnIndex("SendStatus")));
        }

        // When the current user has no profile picture id, the gender value is stored as the host
        // picture id instead.
        if (AppContext.getInstance().getUserInfo().getProfilePicId().equals("")) {
            cm.setHostProfilePicId(AppContext.getInstance().getUserInfo().getGender());
        } else {
            cm.setHostProfilePicId(AppContext.getInstance().getUserInfo().getProfilePicId());
        }
        // The guest picture id field receives the guest user id passed to the constructor.
        cm.setGuestProfilePicId(guestUserId);

        // outgoing messages still in sending state are tracked as pending
        if (cm.getDirection() == 1
                && cm.getSendStatus() != null && cm.getSendStatus().intValue() == 1) {
            // An existing entry for the same key is kept, so reloading a row does not replace a
            // message object already being tracked.
            if (!manager.pendingMessages.containsKey(cm.getKey())) {
                manager.pendingMessages.put(cm.getKey(), cm);
            }
        }

        return cm;
    }

}
