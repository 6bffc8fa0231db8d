/*
 * Gathers the fields of one poll task: id, creator, status, time and time zone, scene, price,
 * brand, currency, valid period, category, gender, location and description, plus an image_items
 * string and a list of LocalMedia. Every field except the status is a String or that list. Each
 * accessor only stores or returns a field, with no checks or conversion.
 */
package com.fenrinor.dcide.model;

import java.util.ArrayList;
import java.util.List;

public class PubPoll {
	private String taskId;      //任务ID
	private String userId;		//任务创建者
	/**
	 * This int status stays 0 until setTaskStatus is called.
	 */
	private int taskStatus;
	private String taskTime;
	private String timeZone;
	private String sceneCode;
	private String price;
	private String brand;
	private String currencyCode;
	/**
	 * The period is kept as a String here, while Poll.valid_period is an int.
	 */
	private String validPeriod;
	private String productCategoryCode;
	/**
	 * Latitude and longitude are kept as strings next to jsonLocation. Each setter updates only
	 * its own field, so these values can disagree with one another.
	 */
	private String latitude;
	private String longitude;
	private String descriptionStr;
	private String gender;
	/**
	 * The list starts as an empty ArrayList, so getUploadMeias returns null only if setUploadMeias
	 * was given null. getUploadMeias returns this same list, so adding to the result adds to the
	 * task. setUploadMeias swaps in the caller's list by reference rather than copying it.
	 */
	private List<LocalMedia> uploadMeias = new ArrayList<LocalMedia>();
	private String jsonLocation;
	private String image_items;
	private String location_code;

	public String getBrand() {
		return brand;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getDescriptionStr() {
		return descriptionStr;
	}
	public String getGender() {
		return gender;
	}

	public String getImage_items() {
		return image_items;
	}

	public String getJsonLocation() {
		return jsonLocation;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocation_code() {
		return location_code;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getPrice() {
		return price;
	}
	public String getProductCategoryCode() {
		return productCategoryCode;
	}
	public String getSceneCode() {
		return sceneCode;
	}
	public String getTaskId() {
		return taskId;
	}
	public int getTaskStatus() {
		return taskStatus;
	}

	public String getTaskTime() {
		return taskTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public List<LocalMedia> getUploadMeias() {
		return uploadMeias;
	}
	public String getUserId() {
		return userId;
	}
	public String getValidPeriod() {
		return validPeriod;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setDescriptionStr(String descriptionStr) {
		this.descriptionStr = descriptionStr;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setImage_items(String image_items) {
		this.image_items = image_items;
	}

	public void setJsonLocation(String jsonLocation) {
		this.jsonLocation = jsonLocation;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductCategoryCode(String productCategoryCode) {
		this.productCategoryCode = productCategoryCode;
	}

	public void setSceneCode(String sceneCode) {
		this.sceneCode = sceneCode;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskTime(String taskTime) {
		this.taskTime = taskTime;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setUploadMeias(List<LocalMedia> uploadMeias) {
		this.uploadMeias = uploadMeias;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}
}
