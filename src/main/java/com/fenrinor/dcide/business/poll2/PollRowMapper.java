/*
 * Each row goes to PollTaskManager.pollFromCursor, so the column mapping lives there, not here.
 */
package com.fenrinor.dcide.business.poll2;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

/**
 * Transforms database rows into poll objects.
 */
class PollRowMapper implements RowMapper {

	final PollTaskManager database;

	PollRowMapper(final PollTaskManager database) {
		this.database = database;
	}

	@Override
	public Object mapRow(Cursor c) {
		return database.pollFromCursor(c);
	}

}
