/*
 * Response model for the list of users the logged-in user follows: the entries, that user's id and
 * a total count kept as a string. Each Followings entry carries a following id, name, picture and
 * background ids, area code, gender, grade, a mutual-follow flag and a deleted-following id, all
 * as strings with plain accessors.
 */
package com.fenrinor.dcide.model;

import java.util.List;

public class FollowingsResponse {

    /**
     * 关注列表
     */
    public List<Followings> followings;
    /**
     * 登录用户ID
     */
    public String owner_user_id;
    /**
     * 关注总数
     */
    public String total_count;

    /**
     * Non-static inner class, so a Followings object can only be built through an enclosing
     * FollowingsResponse, e.g. response.new Followings().
     */
    public class Followings {

	/**
	 * 关注模型ID
	 */
	private String following_id;
	public String getFollowing_id() { return following_id; }
	public void setFollowing_id(String following_id) { this.following_id = following_id; }

	/**
	 * 关注用户名
	 */
	private String user_name;
	public String getUser_name() { return user_name; }
	public void setUser_name(String user_name) { this.user_name = user_name; }

	/**
	 *  头像id
	 */
	private String profile_picture_id;
	public String getProfile_picture_id() { return profile_picture_id; }
	public void setProfile_picture_id(String profile_picture_id) { this.profile_picture_id = profile_picture_id; }

	/**
	 *  背景图id
	 */
	private String background_image_id;
	public String getBackground_image_id() { return background_image_id; }
	public void setBackground_image_id(String background_image_id) { this.background_image_id = background_image_id; }

	/**
	 * 地区code
	 */
	private String location_code;
	public String getLocation_code() { return location_code; }
	public void setLocation_code(String location_code) { this.location_code = location_code; }

	/**
	 *性别
	 */
	private String gender;
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }

	/**
	 * 等级
	 */
	private String grade;
	public String getGrade() { return grade; }
	public void setGrade(String grade) { this.grade = grade; }

	/**
	 * 登录用户关注状况
	 */
	private String follow_eachother;
	public String getFollow_eachother() { return follow_eachother; }
	public void setFollow_eachother(String follow_eachother) { this.follow_eachother = follow_eachother; }

	/**
	 * 已删除的关注模型ID
	 */
	private String follow_deleted;
	/**
	 * Holds an id kept as text. The class does not compare it with following_id or act on it.
	 */
	public String getFollow_deleted() { return follow_deleted; }
	public void setFollow_deleted(String follow_deleted) { this.follow_deleted = follow_deleted; }

    }

}
