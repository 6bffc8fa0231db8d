/*
 * Stores one poll task's fields: ids, creator, status, time and time zone, scene, price, brand,
 * currency, valid period, category, position and description. Compared with PubPoll it has no
 * media list, JSON location, gender, image items or location code, and it adds a single param
 * string. Its latitude field is named lattitude, with accessors getLattitude and setLattitude.
 */
package com.fenrinor.dcide.model;

public class PubPollTask {
	private String taskId;      //任务ID
	private String userId;		//任务创建者
	/**
	 * This is the only non-string field, and it stays 0 until setTaskStatus is called.
	 */
	private int	taskStatus;
	private String taskTime;
	private String timeZone;
	private String sceneCode;
	private String price;
	private String brand;
	private String currencyCode;
	private String validPeriod;
	private String productCategoryCode;
	/**
	 * Code that copies values from a PubPoll must read getLatitude there and pass the result to
	 * setLattitude here.
	 */
	private String lattitude;
	private String longitude;
	private String descriptionStr;
	/**
	 * The class imposes no format on this string, and getParam returns exactly what setParam
	 * stored.
	 */
	private String param;

	public String getBrand() {
		return brand;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getDescriptionStr() {
		return descriptionStr;
	}
	public String getLattitude() {
		return lattitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getParam() {
		return param;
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
	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setParam(String param) {
		this.param = param;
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
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}
}
