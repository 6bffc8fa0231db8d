/*
 * Data holder describing one user on a chat block list: the blocker's id, the id of their profile
 * picture and their user name. All three are strings with plain accessors and no checks.
 */
package com.fenrinor.dcide.model;

public class ChatBlocker {
    private String blockerId;
    private String profilePicId;
    private String userName;

    public String getBlockerId() {
        return blockerId;
    }


    public String getProfilePicId() {
        return profilePicId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBlockerId(String blockerId) {
        this.blockerId = blockerId;
    }

    public void setProfilePicId(String profilePicId) {
        this.profilePicId = profilePicId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
