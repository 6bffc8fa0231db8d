/*
 * Reads an ActionEvent back from a row of the ActionEvent table for EventTracker.loadEvents.
 * Unlike the recording constructor, it also fills id, which processQueue uses to delete uploaded
 * rows up to the last loaded one.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

final class EventRowMapper implements RowMapper {
	/**
	 * Maps one stored event, including its EventId.
	 */
	public Object mapRow(Cursor row) {
		ActionEvent actionEvent = new ActionEvent();
		actionEvent.eventTypeId = row.getInt(row
				.getColumnIndex("EventTypeId"));
		actionEvent.parameter1 = row.getString(row
				.getColumnIndex("Parameter1"));
		actionEvent.userId = row.getString(row
				.getColumnIndex("UserId"));
		actionEvent.eventTime = row.getLong(row
				.getColumnIndex("EventTime"));
		actionEvent.signalStrength = row.getString(row
				.getColumnIndex("SignalStrength"));
		actionEvent.networkType = row.getInt(row
				.getColumnIndex("NetworkType"));
		actionEvent.id = row
				.getInt(row.getColumnIndex("EventId"));
		return actionEvent;
	}
}
