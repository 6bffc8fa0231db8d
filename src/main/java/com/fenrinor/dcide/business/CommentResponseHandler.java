/*
 * Turns each AsyncHttpClient outcome into one DataCallback.onData call. On success it parses the
 * body as JSON and passes code, reason and msg_data; on a transport failure it reports code 0 with
 * nulls.
 */
package com.fenrinor.dcide.business;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One handler per CommentApi request; it forwards the result to that request's callback.
 */
class CommentResponseHandler extends AsyncHttpResponseHandler {
	final DataCallback callback;

	CommentResponseHandler(DataCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (callback != null) {
			callback.onData(0, null, null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject replyJson = new JSONObject(new String(responseBody, "utf-8"));
			if (callback != null) {
				// When a field is absent or of another type, optInt gives 0, optString gives an
				// empty string and optJSONObject gives null, so a missing code matches the failure
				// report's code.
				callback.onData(replyJson.optInt("code"), replyJson.optString("reason"), replyJson.optJSONObject("msg_data"));
			}
		} catch (Exception e) {
			// If the body is not valid UTF-8 JSON, the HTTP status code is passed instead of the
			// server's code, with reason and data null.
			e.printStackTrace();
			if (callback != null) {
				callback.onData(statusCode, null, null);
			}
		}
	}
};
