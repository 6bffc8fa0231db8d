/*
 * Maps each cursor row to its version column as a string, used to read the highest dictionary
 * version.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

class VersionRowMapper implements RowMapper {

	@Override
	public Object mapRow(final Cursor cursor) {
		return getVersion(cursor);
	}

	public String getVersion(final Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("version"));
	}

}
