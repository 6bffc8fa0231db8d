/*
 * Turns one cursor row into a LocalMedia by looking up each column by name and copying its string
 * or int value into the matching setter.
 */
package com.fenrinor.dcide.business.poll2;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.LocalMedia;

class MediaCursorMapper implements RowMapper {
	final PollTaskManager database;

	MediaCursorMapper(PollTaskManager database) {
		this.database = database;
	}

	@Override
	public Object mapRow(Cursor cursor) {
		// The cursor must already sit on a row and contain every column named below.
		// getColumnIndex returns -1 for a missing name, and the getters then throw.
		LocalMedia localMedia = new LocalMedia();
		localMedia.setTaskID(cursor.getString(cursor
				.getColumnIndex("TaskId")));
		localMedia.setFilePath(cursor.getString(cursor
				.getColumnIndex("FilePath")));
		localMedia.setObject_time(cursor.getString(cursor
				.getColumnIndex("ObjectTime")));
		localMedia.setSize(cursor.getString(cursor
				.getColumnIndex("FileSize")));
		localMedia.setLatitude(cursor.getString(cursor
				.getColumnIndex("Latitude")));
		localMedia.setLongitude(cursor.getString(cursor
				.getColumnIndex("Longitude")));
		localMedia.setMime_type(cursor.getString(cursor
				.getColumnIndex("MimeType")));
		// UploadStatus and the four Frame columns are read as ints; all others are read as
		// strings.
		localMedia.setUploadStatus(cursor.getInt(cursor
				.getColumnIndex("UploadStatus")));
		// ObjectId feeds both setFileID here and setObjectId at the end, so both fields hold the
		// same value.
		localMedia.setFileID(cursor.getString(cursor
				.getColumnIndex("ObjectId")));
		localMedia.setUser_id(cursor.getString(cursor
				.getColumnIndex("UserId")));
		localMedia.setFile_name(cursor.getString(cursor
				.getColumnIndex("FileName")));
		localMedia.setTimeZone(cursor.getString(cursor
				.getColumnIndex("TimeZone")));
		localMedia.setFrame_x(cursor.getInt(cursor
				.getColumnIndex("FrameX")));
		localMedia.setFrame_y(cursor.getInt(cursor
				.getColumnIndex("FrameY")));
		localMedia.setFrame_width(cursor.getInt(cursor
				.getColumnIndex("FrameWidth")));
		localMedia.setFrame_height(cursor.getInt(cursor
				.getColumnIndex("FrameHeight")));
		localMedia.setUploader(cursor.getString(cursor
				.getColumnIndex("Uploader")));
		localMedia.setJsonLocation(cursor.getString(cursor
				.getColumnIndex("Location")));
		// The column name is "Sstyle" as written here and must match the table exactly.
		localMedia.setStyle(cursor.getString(cursor
				.getColumnIndex("Sstyle")));
		localMedia.setStyle_image_ind(cursor.getString(cursor
				.getColumnIndex("StyleImageInd")));
		localMedia.setObjectId(cursor.getString(cursor
				.getColumnIndex("ObjectId")));
		return localMedia;
	}

}
