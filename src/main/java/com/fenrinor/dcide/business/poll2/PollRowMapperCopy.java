/*
 * Delegates each row to PollTaskManager.pollFromCursor, just as PollRowMapper does.
 */
package com.fenrinor.dcide.business.poll2;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

class PollRowMapperCopy implements RowMapper {
	final PollTaskManager database;

	PollRowMapperCopy(PollTaskManager database) {
		this.database = database;
	}

	@Override
	public Object mapRow(Cursor c) {
		return database.pollFromCursor(c);
	}
}
