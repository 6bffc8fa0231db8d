/*
 * Holds one image's upload details as plain mutable fields: file name, size and MIME type strings,
 * a position as latitude and longitude strings plus a JSON location object, the owning user and
 * uploader, a time string, a target size, and an InputStream for the image data. Each getter
 * returns the stored reference and each setter replaces it with no checks, so unset fields read as
 * null.
 */
package com.fenrinor.dcide.model;

import java.io.InputStream;

import org.json.JSONObject;

public class LocalImage {
	private String latitude;
	private String longitude;
	/**
	 * This object is kept apart from latitude and longitude, and setting one of them does not
	 * update the others.
	 */
	private JSONObject location;
	private String size;
	private String file_name;
	private String mime_type;
	/**
	 * The stream is stored as given, and nothing in this class opens, reads or closes it.
	 */
	private InputStream objectStream;
	private String user_id;
	private String uploader;
	private String object_time;
	private String target_size;
	
	public String getFile_name() {
		return file_name;
	}
	public String getLatitude() {
		return latitude;
	}
	public JSONObject getLocation() {
		return location;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getMime_type() {
		return mime_type;
	}
	public InputStream getObjectStream() {
		return objectStream;
	}
	public String getObject_time() {
		return object_time;
	}
	public String getSize() {
		return size;
	}
	public String getTarget_size() {
		return target_size;
	}
	public String getUploader() {
		return uploader;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLocation(JSONObject location) {
		this.location = location;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}
	public void setObjectStream(InputStream objectStream) {
		this.objectStream = objectStream;
	}
	public void setObject_time(String object_time) {
		this.object_time = object_time;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setTarget_size(String target_size) {
		this.target_size = target_size;
	}
	public void setUploader(String uploader) {
		this.uploader = uploader;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
