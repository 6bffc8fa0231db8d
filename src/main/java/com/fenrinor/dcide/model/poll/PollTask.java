/*
 * Collects the data of one poll task: author, description, category, scene, price and currency,
 * validity period, target gender and location, coordinates, brand, status, time and attached local
 * media. Every field is a String except the int status and the media list. The accessors store and
 * return values as given, with no validation or conversion. The media list starts empty, and
 * getUploadMeias returns that same list object, so items added through it change this task
 * directly.
 */
package com.fenrinor.dcide.model.poll;

import com.fenrinor.dcide.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PollTask {
    
	 private String taskId;
     private String user_id;
     private String description;
     private String product_category_code;	
     /**
      * image_items is a single String and is separate from the uploadMeias list below.
      */
     private String image_items; 
     private String scene_code; 
     private String currency_code;
     private String price;
     private String valid_period;
     private String gender; 
     private String location_code; 
     /**
      * Latitude and longitude are Strings, and nothing here checks that they parse as numbers.
      */
     private String latitude;
     private String longitude;
     private String brand;
     /**
      * A primitive int, so it reads 0 until setTaskStauts is called.
      */
     private int taskStauts;
     private String taskTime;
     /**
      * Starts as an empty ArrayList, so getUploadMeias returns a non-null list unless
      * setUploadMeias(null) is called.
      */
     private List<LocalMedia> uploadMeias = new ArrayList<LocalMedia>();
     private String jsonLocation;
     private String timeZone;
     
     
	public String getBrand() {
		return brand;
	}
	public String getCurrency_code() {
		return currency_code;
	}
	public String getDescription() {
		return description;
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
	public String getProduct_category_code() {
		return product_category_code;
	}
	public String getScene_code() {
		return scene_code;
	}
	public String getTaskId() {
		return taskId;
	}
	public int getTaskStauts() {
		return taskStauts;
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
	public String getUser_id() {
		return user_id;
	}
	public String getValid_period() {
		return valid_period;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}
	public void setDescription(String description) {
		this.description = description;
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
	public void setProduct_category_code(String product_category_code) {
		this.product_category_code = product_category_code;
	}
	public void setScene_code(String scene_code) {
		this.scene_code = scene_code;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTaskStauts(int taskStauts) {
		this.taskStauts = taskStauts;
	}
	public void setTaskTime(String taskTime) {
		this.taskTime = taskTime;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	/**
	 * Replaces the list reference without copying it. The caller's list and this task then share
	 * the same items, and a null argument makes getUploadMeias return null.
	 */
	public void setUploadMeias(List<LocalMedia> uploadMeias) {
		this.uploadMeias = uploadMeias;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setValid_period(String valid_period) {
		this.valid_period = valid_period;
	}
	


	
}
