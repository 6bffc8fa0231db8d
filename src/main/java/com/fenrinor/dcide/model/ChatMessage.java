/*
 * Holds one chat message as plain bean state: its session, packet id, users, direction, type,
 * times, read flag, send status and two profile picture ids. getKey joins sender, recipient and
 * packet id through buildKey, so code can find a message in a map without holding the object.
 * Because the class is Serializable and no field is transient, every field, queryTryCount
 * included, travels with an instance put into a Bundle.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One chat message, stored in table chat_Message and passed to the chat screens in Bundles.
 * Direction 1 is outgoing, 2 incoming. Send status: 1 sent and waiting for a receipt, 2 resent,
 * 3 delivered, 4 stored offline by the server, 5 failed or not found, 6 blocked.
 */
public class ChatMessage implements Serializable {

    /**
     * Starts at 0 until setSessionId is called.
     */
    private int sessionId;
    private String messageId;
    private String content;
    private String hostUserId;
    private String fromUserId;
    private String toUserId;
    /**
     * Starts at 0, which is neither of the two directions, until setDirection is called.
     */
    private int direction;
    private int msgType;
    /**
     * sendTime and receiveTime keep the Date objects they are given, so changing such a Date
     * afterwards also changes this message.
     */
    private Date sendTime;
    private Date receiveTime;
    /**
     * Starts false, so a new message counts as unread until setRead(true) is called.
     */
    private boolean read;
    /**
     * Boxed so that a missing status can be told from 0; once setSendStatus has run it can't
     * become null again, because the setter takes a primitive int.
     */
    private Integer sendStatus;
    private String hostProfilePicId;
    private String guestProfilePicId;
    /** How many offline-exist queries were sent for this message; not stored. */
    private int queryTryCount;

    /**
     * Key of a message in the pending map: the same sender, recipient and packet id give the same
     * key.
     */
    public static String buildKey(String fromUserId, String toUserId, String messageId) {
        // String concatenation turns a null part into the text null: buildKey("a", "b", "7") gives
        // a_b_7, and buildKey(null, "b", "7") gives null_b_7.
        return fromUserId + "_" + toUserId + "_" + messageId;
    }

    public String getKey() {
        // The key is built from the current fields on every call, so set the sender, recipient and
        // message id before putting the message in a map under this key.
        return buildKey(fromUserId, toUserId, messageId);
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** Null while the stored row has no status. */
    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getHostProfilePicId() {
        return hostProfilePicId;
    }

    public void setHostProfilePicId(String hostProfilePicId) {
        this.hostProfilePicId = hostProfilePicId;
    }

    public String getGuestProfilePicId() {
        return guestProfilePicId;
    }

    public void setGuestProfilePicId(String guestProfilePicId) {
        this.guestProfilePicId = guestProfilePicId;
    }

    public int getQueryTryCount() {
        return queryTryCount;
    }

    public void setQueryTryCount(int queryTryCount) {
        this.queryTryCount = queryTryCount;
    }
}
