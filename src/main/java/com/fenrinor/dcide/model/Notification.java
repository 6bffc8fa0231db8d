/*
 * Holds one notification as eleven strings, each with its own getter and setter. Every value,
 * including create_time, status and type, is kept as text exactly as set, so callers must parse
 * times or compare codes themselves. Because the class is Serializable, a whole instance can be
 * put into a Bundle.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;

/**
 * A notification of the signed-in user, as the server sends it and the local table keeps it.
 */
public class Notification implements Serializable {
    /**
     * Every field starts null, and no getter supplies a default, so callers must handle any field
     * that was never set.
     */
    private String notification_id;
    private String receiver_id;
    private String content;
    private String action;
    private String sender_id;
    private String sender_name;
    private String picture_id;
    private String picture_action;
    /**
     * The time is kept as text, not as a Date, so sorting on it compares strings unless the caller
     * parses it first.
     */
    private String create_time;
    /**
     * status and type take any string; nothing here checks the value.
     */
    private String status;
    private String type;

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public String getPicture_action() {
        return picture_action;
    }

    public void setPicture_action(String picture_action) {
        this.picture_action = picture_action;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
