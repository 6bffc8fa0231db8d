/*
 * Maps the current row to a SceneCategory, with the Code column as its code and the Description
 * column as its short name.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.SceneCategory;

final class SceneCategoryCodeMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor) {
		SceneCategory sc=new SceneCategory();
        sc.setCode(cursor.getString(cursor.getColumnIndex("Code")));
        sc.setShortName(cursor.getString(cursor.getColumnIndex("Description")));
        return sc;
	}
	
}
