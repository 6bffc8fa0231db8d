/*
 * Turns raw HTTP responses into DataCallback calls for UserBusiness requests, logging errors
 * through the owner's logger.
 */
package com.fenrinor.dcide.business;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class JsonResponseHandler extends AsyncHttpResponseHandler {
	JsonResponseHandler(UserBusiness owner, DataCallback<JSONObject> callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] body, final Throwable error) {
		owner.logger.error(error.toString(), error);
		// Transport failures always report code 0 with message "failed" and no data.
		callback.onData(0, "failed", null);
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] body) {
		try {
			String jsonString = new String(body, "utf-8");
			JSONObject json = new JSONObject(jsonString);
			
			// The body's integer code is passed alongside the whole parsed object; a body that is
			// not valid JSON, or one without a code, lands in the catch and reports 0.
			final int code = json.getInt("code");
			callback.onData(code, "", json);
		} catch (Exception ee) {
			owner.logger.error(ee.toString(), ee);
			callback.onData(0, "failed", null);
		}

	}

	private final UserBusiness owner;
	private final DataCallback<JSONObject> callback;
}
