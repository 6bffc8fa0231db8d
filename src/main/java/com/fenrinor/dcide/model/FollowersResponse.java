/*
 * Response model for a follower list: the followers, the logged-in user's id and a total count
 * kept as a string. Each Followers entry carries the follower's id, name, picture and background
 * ids, area code, gender, grade, and flags for newness and mutual following, all as strings with
 * plain accessors.
 */
package com.fenrinor.dcide.model;

import java.util.List;

public class FollowersResponse {

    /**
     * 粉丝列表
     */
    public List<Followers> followers;
    /**
     * 登录用户id
     */
    public String owner_user_id;
    /**
     * 粉丝总数量
     */
    public String total_count;

    /**
     * Non-static inner class, so a Followers object can only be built through an enclosing
     * FollowersResponse, e.g. response.new Followers().
     */
    public class Followers {

	/**
	 * 关注用户ID
	 */
	private String follower_id;
	public String getFollower_id() { return follower_id; }
	public void setFollower_id(String follower_id) { this.follower_id = follower_id; }


	/**
	 * 关注用户名
	 */
	private String user_name;
	public String getUser_name() { return user_name; }
	public void setUser_name(String user_name) { this.user_name = user_name; }

	/**
	 * 头像id
	 */
	private String profile_picture_id;
	public String getProfile_picture_id() { return profile_picture_id; }
	public void setProfile_picture_id(String profile_picture_id) { this.profile_picture_id = profile_picture_id; }

	/**
	 * 背景图id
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
	 * 性别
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
	 * 是否新关注
	 */
	private String is_new;
	/**
	 * Flags such as this one stay strings. The class gives no meaning to their values and does no
	 * parsing.
	 */
	public String getIs_new() { return is_new; }
	public void setIs_new(String is_new) { this.is_new = is_new; }
	/**
	 * 登录用户关注状况
	 */
	private String follow_eachother;
	public String getFollow_eachother() { return follow_eachother; }
	public void setFollow_eachother(String follow_eachother) { this.follow_eachother = follow_eachother; }

    }

}
