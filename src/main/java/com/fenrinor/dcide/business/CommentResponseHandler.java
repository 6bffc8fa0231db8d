package com.fenrinor.dcide.business;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One handler serves every CommentApi request and forwards the result to the owner's current
 * callback.
 */
class CommentResponseHandler extends AsyncHttpResponseHandler {
	final CommentApi owner;

	CommentResponseHandler(CommentApi owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Any HTTP failure is reported as code 0 with a null reason and null data.
		if (owner.callback != null) {
			owner.callback.onData(0, null, null);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Forwards the body's code, reason and msg_data. A missing code becomes 0. If parsing
			// fails, the HTTP status is passed instead.
			JSONObject replyJson = new JSONObject(new String(responseBody, "utf-8"));
			if (owner.callback != null) {
				owner.callback.onData(replyJson.optInt("code"), replyJson.optString("reason"), replyJson.optJSONObject("msg_data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (owner.callback != null) {
				owner.callback.onData(statusCode, null, null);
			}
		}
	}
};
