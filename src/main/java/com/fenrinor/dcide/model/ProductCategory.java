/*
 * Holds one product category: its code, a description, three image ids and a selection flag. Every
 * field is private with a getter and setter except isSelect, which is public.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;

/**
 * 产品分类模型类
 *
 */
public class ProductCategory implements Serializable {

    private String ProductCategoryCode;
    private String Description;
    // 产品分类 图片ID
    private String CategoryImageId1;
    private String CategoryImageId2;
    private String CategoryImageId3;
    /**
     * This is a Boolean object initialised to false, so it reads false rather than null until
     * changed. It has no getter or setter and is read and written directly.
     */
    public Boolean isSelect = false;
    
	public String getCategoryImageId1() {
		return CategoryImageId1;
	}
	public String getCategoryImageId2() {
		return CategoryImageId2;
	}
	public String getCategoryImageId3() {
		return CategoryImageId3;
	}
	public String getDescription() {
		return Description;
	}
	public String getProductCategoryCode() {
		return ProductCategoryCode;
	}
	public void setCategoryImageId1(String categoryImageId1) {
		CategoryImageId1 = categoryImageId1;
	}
	public void setCategoryImageId2(String categoryImageId2) {
		CategoryImageId2 = categoryImageId2;
	}
	public void setCategoryImageId3(String categoryImageId3) {
		CategoryImageId3 = categoryImageId3;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setProductCategoryCode(String productCategoryCode) {
		ProductCategoryCode = productCategoryCode;
	}
    
    
}
