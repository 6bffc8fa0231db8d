/*
 * Records the outcome of the poll-publish post in the map that PollPublisher returns. A failure
 * stores code 0; a success stores the server's code and question id.
 */
package com.fenrinor.dcide.business.poll2;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

final class PublishResponseHandler extends TextHttpResponseHandler {
	final Map resultMap;

	PublishResponseHandler(Map resultMap) {
		this.resultMap = resultMap;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		PollPublisher.log.error(throwable.toString(), throwable);
		resultMap.put("code", 0);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			Log.i(result, "============code========" + code);
			// code is stored before msg_data is read. A reply without msg_data or question_id
			// therefore still leaves its code in the map, with no question_id, and that exception
			// is only logged.
			resultMap.put("code", code);
			String msgId = (jsonObject.getJSONObject("msg_data"))
					.getString("question_id");
			resultMap.put("question_id", msgId);
		} catch (Exception t) {
			PollPublisher.log.error(t.toString(), t);
		}
	}
}
