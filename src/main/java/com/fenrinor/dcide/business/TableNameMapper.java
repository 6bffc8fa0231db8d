/*
 * Maps each cursor row to its name column as a string; tableExists counts these rows.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

class TableNameMapper implements RowMapper {

	@Override
	public Object mapRow(final Cursor cursor) {
		return getName(cursor);
	}

	public String getName(final Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("name"));
	}

}
