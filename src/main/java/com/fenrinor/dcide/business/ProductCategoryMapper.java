/*
 * Maps the current cursor row to a ProductCategory, copying the category code and three category
 * image ids.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.ProductCategory;

final class ProductCategoryMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor) {
		ProductCategory category = new ProductCategory();
		category.setProductCategoryCode(cursor.getString(cursor.getColumnIndex("ProductCategoryCode")));
		// The description is filled from ShortName, not from a Description column, so the query
		// must select ShortName.
		category.setDescription(cursor.getString(cursor.getColumnIndex("ShortName")));
		category.setCategoryImageId1(cursor.getString(cursor.getColumnIndex("CategoryImageId1")));
		category.setCategoryImageId2(cursor.getString(cursor.getColumnIndex("CategoryImageId2")));
		category.setCategoryImageId3(cursor.getString(cursor.getColumnIndex("CategoryImageId3")));
		return category;
	}

}
