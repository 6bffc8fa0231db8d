/*
 * Maps the current cursor row to a Scene holding its Code and ShortName column values.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.Scene;

final class SceneMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor) {
		Scene sc=new Scene();
        sc.setCode(cursor.getString(cursor.getColumnIndex("Code")));
        sc.setShortName(cursor.getString(cursor.getColumnIndex("ShortName")));
        return sc;
	}
	
}
