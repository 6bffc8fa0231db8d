/*
 * Holds one user's profile, session tokens and activity counters as mutable fields with plain
 * getters and setters. Eight setters turn a null argument into an empty string: backgroundId,
 * bodyShapeCode, currencyCode, grade, lastFlag, lastLoginTime, locationCode and profilePicId.
 * Their getters can return null only until that setter has run. Every other setter stores its
 * argument unchanged, null included. The follower, following and polled counters are Strings,
 * while the voted counter is an int. In the shown code, MainTabActivity reads the user id and
 * access token from this object to request message counts.
 */
package com.fenrinor.dcide.model;

public class UserInfo {
    private String userId;
    private String userName;
    private String email;
    private String mobile;
    private String gender;
    private String birthday;
    private String bodyShapeCode;
    private String locationCode;
    private String aboutMe;
    private String currencyCode;
    private String userToken;
    /**
     * userStatus is a primitive int, so it reads 0 until set, while the String fields start as
     * null.
     */
    private int userStatus;
    /**
     * MainTabActivity.refreshNotificationCounts passes this token, with the user id, to
     * UserPollService.getMessageCount.
     */
    private String accessToken;
    private String profilePicId;
    private String profilePicThumbnailId;
    private String profilePicOriginalId;
    private String backgroundId;
    private String lastLoginTime;
    private String grade;
    private String lastFlag;

    /**
     * The count is kept as a String, and nothing here parses or checks it, so callers get exactly
     * what was set.
     */
    public String getFollower_count() {
		return follower_count;
	}


	public void setFollower_count(String follower_count) {
		this.follower_count = follower_count;
	}


	public String getFollowing_count() {
		return following_count;
	}


	public void setFollowing_count(String following_count) {
		this.following_count = following_count;
	}


	public String getPolled_count() {
		return polled_count;
	}


	public void setPolled_count(String polled_count) {
		this.polled_count = polled_count;
	}


	/**
	 * These fields are declared after their accessors; the placement has no effect on behaviour.
	 */
	private String follower_count;
    private String following_count;

    private String polled_count;

	public int getVoted_count() {
		return voted_count;
	}


	public void setVoted_count(int voted_count) {
		this.voted_count = voted_count;
	}


	/**
	 * Explicitly 0, which matches the int default, so a fresh object reports zero votes.
	 */
	private int voted_count=0;
    
    public String getAboutMe() {
        return aboutMe;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBodyShapeCode() {
        return bodyShapeCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public String getLastFlag() {
        return lastFlag;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfilePicId() {
        return profilePicId;
    }

    public String getProfilePicOriginalId() {
        return profilePicOriginalId;
    }

    public String getProfilePicThumbnailId() {
        return profilePicThumbnailId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBackgroundId(String backgroundId) {
    	// Storing "" for null means getBackgroundId returns a non-null value once this setter has
    	// run.
    	if(backgroundId == null) this.backgroundId = "";
        else this.backgroundId = backgroundId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBodyShapeCode(String bodyShapeCode) {
    	if(bodyShapeCode == null) this.bodyShapeCode = "";
        else this.bodyShapeCode = bodyShapeCode;
    }

    public void setCurrencyCode(String currencyCode) {
    	if(currencyCode == null) this.currencyCode = "";
    	else this.currencyCode = currencyCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
    	if(grade == null) this.grade = "";
    	else this.grade = grade;
    }

    public void setLastFlag(String lastFlag) {
    	if(lastFlag == null) this.lastFlag = "";
        else this.lastFlag = lastFlag;
    }

    public void setLastLoginTime(String lastLoginTime) {
    	if(lastLoginTime == null) this.lastLoginTime = "";
    	else this.lastLoginTime = lastLoginTime;
    }

    public void setLocationCode(String locationCode) {
    	if(locationCode == null) this.locationCode = "";
    	else this.locationCode = locationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProfilePicId(String profilePicId) {
    	if(profilePicId == null) this.profilePicId = "";
        else this.profilePicId = profilePicId;
    }

    public void setProfilePicOriginalId(String profilePicOriginalId) {
        // Unlike setProfilePicId, this setter and setProfilePicThumbnailId keep a null argument as
        // null.
        this.profilePicOriginalId = profilePicOriginalId;
    }

    public void setProfilePicThumbnailId(String profilePicThumbnailId) {
        this.profilePicThumbnailId = profilePicThumbnailId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }


}
