/*
 * Turns the upload_one reply for MediaUploader.uploadImage into entries of the caller's map: code,
 * the parsed reply and object_id. onFailure only logs, so after a failed request uploadImage
 * returns an empty map.
 */
package com.fenrinor.dcide.business.poll2;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * response handler for single image upload
 * 
 */
final class UploadResponseHandler extends TextHttpResponseHandler {

	final Map results;

	UploadResponseHandler(Map results) {
		this.results = results;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		MediaUploader.logger.error("-----------------" + responseString);
		try {
			JSONObject msg1 = new JSONObject(responseString);
			MediaUploader.logger.error("-----------------" + responseString);
		} catch (Exception e) {
			MediaUploader.logger.error(e.toString(), e);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {

			// Malformed JSON or missing fields end in the catch; entries already put stay in the
			// map.
			JSONObject msg1 = new JSONObject(responseString);
			int code = msg1.getInt("code");
			Log.i(responseString, "============code========" + code);
			results.put("code", code);
			results.put("resJson", msg1); // 返回结果
			JSONObject msg = msg1.getJSONObject("msg_data");
			// getString throws when object_id is missing instead of returning null, so a missing
			// id ends in the catch with code and resJson already stored.
			if (msg.getString("object_id") != null) {
				String object_id = msg.getString("object_id");
				results.put("object_id", object_id);
			}
		} catch (Exception e) {
			MediaUploader.logger.error(e.toString(), e);
		}
	}
}
