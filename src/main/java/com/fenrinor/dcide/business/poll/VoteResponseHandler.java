/*
 * Turns a vote API response into a Summary. On result code 1 the JSON is parsed with JsonUtil. For
 * any other code the callback gets null along with the code and message.
 */
package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Summary;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

class VoteResponseHandler extends ApiCallback<Summary> {

	final PollActionApi owner;

	VoteResponseHandler(PollActionApi pollActionApi, DataCallback callback) {
		super(callback);
		owner = pollActionApi;
	}

	@Override
	public void onResult(int resultCode, String message, JSONObject data) {
		Summary summary = null;
		if (resultCode == 1) {
			summary = JsonUtil.fromJson(data.toString(), Summary.class);
		}
		getCallback().onData(resultCode, message, summary);
	}
}
