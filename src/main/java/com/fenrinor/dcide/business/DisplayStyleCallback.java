/*
 * Adapts API results for the display-style lookup to a DataCallback: results pass through
 * unchanged, and failures, after the base handling, report the status code and message with null
 * data.
 */
package com.fenrinor.dcide.business;

import org.json.JSONObject;

class DisplayStyleCallback extends ApiCallback<JSONObject> {
	DisplayStyleCallback(DataCallback<JSONObject> callback) {
		super(callback);
	}

	@Override
	public void onFailure(final int statusCode, final String message, final Throwable error) {
		super.onFailure(statusCode, message, error);
		callback.onData(statusCode, message, null);
	}

	@Override
	public void onResult(final int code, final String message, final JSONObject data) {
		callback.onData(code, message, data);
	}
}
