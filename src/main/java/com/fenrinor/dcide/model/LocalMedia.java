/*
 * Describes one media file through mutable fields, and PubPoll keeps a list of these. The fields
 * cover its path on disk, name, size and MIME type, a style and style image index, a location as
 * latitude, longitude and a JSON string, task and object ids, an upload status, and a crop frame
 * of four ints. getClipRect is the one method that computes anything, turning the frame into an
 * android Rect. Every other member only stores or returns a field.
 */
package com.fenrinor.dcide.model;

import android.graphics.Rect;

import java.io.InputStream;
import java.io.Serializable;

public class LocalMedia implements Serializable {
	private String fileID;
	private String filePath;
	private String file_name;
	private String size;

	private String mime_type;
	private String style;
	private String style_image_ind;

	private String latitude;
	private String longitude;
	/**
	 * The crop frame has its top-left corner at (frame_x, frame_y) plus a width and height. All
	 * four default to 0, so an unset frame gives an empty Rect at the origin.
	 */
	private int frame_x;
	private int frame_y;
	private int frame_width;
	private int frame_height;

	private String jsonLocation;
	private String taskID;
	private String timeZone;
	private int uploadStatus;
	private String objectId;

	private String user_id;
	private String uploader;
	private String object_time;
	private InputStream inputStream;
	/**
	 * Because it is transient, Java serialization skips it, so a deserialized copy has it null and
	 * the bytes live only in the process that set them.
	 */
	private transient byte[] imgageBytes;

	/**
	 * Builds a new Rect from left, top, right and bottom, where right is frame_x + frame_width and
	 * bottom is frame_y + frame_height. For example, x 10, y 20, width 100 and height 50 give
	 * Rect(10, 20, 110, 70). Each call returns a fresh Rect, so changing it leaves the fields as
	 * they were. The sums are plain int additions, so a sum past Integer.MAX_VALUE wraps to a
	 * negative value.
	 */
	public Rect getClipRect() {
		return new Rect(frame_x, frame_y, frame_x + frame_width, frame_y + frame_height);
	}

	public String getFileID() {
		return fileID;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFile_name() {
		return file_name;
	}

	public int getFrame_height() {
		return frame_height;
	}

	public int getFrame_width() {
		return frame_width;
	}

	public int getFrame_x() {
		return frame_x;
	}

	public int getFrame_y() {
		return frame_y;
	}

	/**
	 * Returns the array itself rather than a copy, so writing into it changes the stored bytes.
	 */
	public byte[] getImgageBytes() {
		return imgageBytes;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getJsonLocation() {
		return jsonLocation;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMime_type() {
		return mime_type;
	}
	public String getObjectId() {
		return objectId;
	}

	public String getObject_time() {
		return object_time;
	}

	public String getSize() {
		return size;
	}

	public String getStyle() {
		return style;
	}

	public String getStyle_image_ind() {
		return style_image_ind;
	}

	public String getTaskID() {
		return taskID;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public String getUploader() {
		return uploader;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setFrame_height(int frame_height) {
		this.frame_height = frame_height;
	}

	public void setFrame_width(int frame_width) {
		this.frame_width = frame_width;
	}

	public void setFrame_x(int frame_x) {
		this.frame_x = frame_x;
	}

	public void setFrame_y(int frame_y) {
		this.frame_y = frame_y;
	}

	public void setImgageBytes(byte[] imgageBytes) {
		this.imgageBytes = imgageBytes;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setJsonLocation(String jsonLocation) {
		this.jsonLocation = jsonLocation;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setObject_time(String object_time) {
		this.object_time = object_time;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setStyle_image_ind(String style_image_ind) {
		this.style_image_ind = style_image_ind;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setUploader(String uploader) {
		this.uploader = uploader;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
