/*
 * Holds a poll filter as three codes (product category, location and gender) alongside three
 * display labels for the same choices. A code and its label have separate setters, so nothing
 * keeps them in step, and a caller that changes one must change the other.
 */
package com.fenrinor.dcide.model;

public class PollFilter {
	private String product_category_code; //产品类别
	private String location_code; //最终选择的地点
	private String gender; // 最终选择的性别

	/**
	 * These labels are text for display, stored apart from the codes above.
	 */
	private String productCategoryLabel; //产品类别
	private String locationLabel; //最终选择的地点
	private String genderLable; // 最终选择的性别
	
	public String getGender() {
		return gender;
	}
	public String getGenderLable() {
		return genderLable;
	}
	public String getLocationLabel() {
		return locationLabel;
	}
	public String getLocation_code() {
		return location_code;
	}
	public String getProductCategoryLabel() {
		return productCategoryLabel;
	}
	public String getProduct_category_code() {
		return product_category_code;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setGenderLable(String genderLable) {
		this.genderLable = genderLable;
	}
	public void setLocationLabel(String locationLabel) {
		this.locationLabel = locationLabel;
	}
	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}
	public void setProductCategoryLabel(String productCategoryLabel) {
		this.productCategoryLabel = productCategoryLabel;
	}
	public void setProduct_category_code(String product_category_code) {
		this.product_category_code = product_category_code;
	}

	
}
