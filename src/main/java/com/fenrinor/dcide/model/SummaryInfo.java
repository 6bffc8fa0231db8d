/*
 * Holds a user's profile summary: ids, name, gender, location, grade, follower, following and
 * polled counts, picture and background image ids, body shape, birthday, about text and two follow
 * flags. Each getter returns its field and each setter overwrites it with no checks, so any field
 * never set reads as null, or as 0 for the one int.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;

/**
 * 摘要信息
 */
public class SummaryInfo implements Serializable {
	private String user_id;
	private String user_name;
	private String gender;
	private String location_code;
	private String grade;
	private String  follower_count;//粉丝数
	private String following_count;
	private String polled_count;
	/**
	 * This is the only numeric field and defaults to 0. follower_count, following_count and
	 * polled_count are Strings that stay null until set, so they need parsing before any
	 * arithmetic.
	 */
	private int voted_count;
	/**
	 * The original and thumbnail picture ids are set independently, and nothing ties one to the
	 * other.
	 */
	private String profile_picture_original_id;
	private String profile_picture_thumbnail_id;
	private String body_shape;
	private String birthday;
	private String about_me;
	private String background_image_id;
	/**
	 * is_following and is_followed are strings, so callers compare their text rather than treat
	 * them as booleans. Poll.Browse_user keeps its is_following as an int instead.
	 */
	private String is_following;
	private String is_followed;

	public String getAbout_me() {
		return about_me;
	}
	public String getBackground_image_id() {
		return background_image_id;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getBody_shape() {
		return body_shape;
	}
	public String getFollower_count() {
		return follower_count;
	}
	public String getFollowing_count() {
		return following_count;
	}
	public String getGender() {
		return gender;
	}
	public String getGrade() {
		return grade;
	}
	public String getIs_followed() {
		return is_followed;
	}
	public String getIs_following() {
		return is_following;
	}
	public String getLocation_code() {
		return location_code;
	}
	public String getPolled_count() {
		return polled_count;
	}
	public String getProfile_picture_original_id() {
		return profile_picture_original_id;
	}
	public String getProfile_picture_thumbnail_id() {
		return profile_picture_thumbnail_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public int getVoted_count() {
		return voted_count;
	}
	public void setAbout_me(String about_me) {
		this.about_me = about_me;
	}
	public void setBackground_image_id(String background_image_id) {
		this.background_image_id = background_image_id;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBody_shape(String body_shape) {
		this.body_shape = body_shape;
	}

	public void setFollower_count(String follower_count) {
		this.follower_count = follower_count;
	}

	public void setFollowing_count(String following_count) {
		this.following_count = following_count;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setIs_followed(String is_followed) {
		this.is_followed = is_followed;
	}

	public void setIs_following(String is_following) {
		this.is_following = is_following;
	}

	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}

	public void setPolled_count(String polled_count) {
		this.polled_count = polled_count;
	}

	public void setProfile_picture_original_id(String profile_picture_original_id) {
		this.profile_picture_original_id = profile_picture_original_id;
	}

	public void setProfile_picture_thumbnail_id(
			String profile_picture_thumbnail_id) {
		this.profile_picture_thumbnail_id = profile_picture_thumbnail_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setVoted_count(int voted_count) {
		this.voted_count = voted_count;
	}


}
