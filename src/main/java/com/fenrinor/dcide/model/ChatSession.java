/*
 * Serializable record of one chat conversation as shown in a session list. It holds the ids of the
 * host user and the other user, that user's nickname, picture and gender, the last message and its
 * time, an unread count and a block flag. It also holds a public reference to the sliding list row
 * view that displays it, which links the model to its UI row.
 */
package com.fenrinor.dcide.model;

import com.fenrinor.dcide.ui.common.SlidingDeleteListView.SlidingItemView;

import java.io.Serializable;
import java.util.Date;

public class ChatSession implements Serializable{

    private int sessionId;
    private String lastMsgContent;
    private Date lastMsgTime;
    private String hostUserId;
    private String userId;
    private int newMsgCount;
    private int gender;

    private String userProfilePictureId;
    private String userNickName;
    /**
     * Boxed Boolean that starts at false. setBlock accepts null, and unboxing getBlock() in a
     * condition would then throw NullPointerException.
     */
    private Boolean block = false;

    public SlidingItemView slideView;

    public Boolean getBlock() {
        return block;
    }

    public int getGender() {
        return gender;
    }


    public String getHostUserId() {
        return hostUserId;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this
     * session's last message time.
     */
    public Date getLastMsgTime() {
        return lastMsgTime;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserProfilePictureId() {
        return userProfilePictureId;
    }

    public void setBlock(Boolean block) {
        this.block = block;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserProfilePictureId(String userProfilePictureId) {
        this.userProfilePictureId = userProfilePictureId;
    }
}
