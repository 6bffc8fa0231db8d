/*
 * Carries a compact view of another user: id, name, gender, grade, location, image ids and follow
 * and block state, all through getters and setters. It implements Serializable, so its fields make
 * up its serialized form. Several accessors have camel-case names over snake-case fields:
 * getLocationCode, getProfilePicId, getUserId and getUserName. Code that binds by accessor name
 * therefore sees different names from code that binds by field name.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;

public class UserSimpleInfo implements Serializable{
    private String 	user_id;
    private String 	follow_eachother;
    /**
     * block is a boxed Boolean that starts as false. setBlock(null) stores null, and unboxing that
     * value from getBlock would then throw a NullPointerException.
     */
    private Boolean block=false;
	private String user_name;
    private int drection;
    /**
     * Gender is an int here, while UserInfo keeps gender as a String.
     */
    private int gender;
    private String 	background_image_id;
    private String profile_picture_id;
    private String  grade;
    private String location_code;
	public String getBackground_image_id() {
		return background_image_id;
	}
	public Boolean getBlock() {
		return block;
	}
	public int getDrection() {
		return drection;
	}
	public String getFollow_eachother() {
		return follow_eachother;
	}
	public int getGender() {
		return gender;
	}
	public String getGrade() {
		return grade;
	}
	public String getLocationCode() {
		return location_code;
	}
	public String getProfilePicId() {
		return profile_picture_id;
	}
	public String getUserId() {
		return user_id;
	}
	public String getUserName() {
		return user_name;
	}
	public void setBackground_image_id(String background_image_id) {
		this.background_image_id = background_image_id;
	}
	public void setBlock(Boolean block) {
		this.block = block;
	}
	public void setDrection(int drection) {
		this.drection = drection;
	}
	public void setFollow_eachother(String follow_eachother) {
		this.follow_eachother = follow_eachother;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setLocationCode(String location_code) {
		this.location_code = location_code;
	}
	public void setProfilePicId(String profile_picture_id) {
		this.profile_picture_id = profile_picture_id;
	}
	public void setUserId(String user_id) {
		this.user_id = user_id;
	}
	public void setUserName(String user_name) {
		this.user_name = user_name;
	}






}
