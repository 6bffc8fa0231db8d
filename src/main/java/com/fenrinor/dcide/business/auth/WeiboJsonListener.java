/*
 * Adapts Weibo request results to a DataCallback: a response is passed as code 1 with the raw text
 * and its parsed JSONObject, and an exception is logged and passed as code 0 with its text.
 */
package com.fenrinor.dcide.business.auth;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收JSON结果
 */
class WeiboJsonListener implements RequestListener {
	final WeiboHelper weiboManager;
	final DataCallback callback;
	
	WeiboJsonListener(WeiboHelper self, DataCallback callback) {
		this.weiboManager = self;
		this.callback = callback;
	}
	
	@Override
	public void onComplete(String response) {
		// If the response is not valid JSON, or the callback throws, the exception is only printed
		// and no result is reported.
		try {
			callback.onData(1, response, new JSONObject(response));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception is logged through the helper's logger before any callback runs.
		weiboManager.logger.error(e.toString(), e);
        try {
			// When the exception text does not parse as JSON, an empty data object is passed instead.
			callback.onData(0, e.toString(), new JSONObject(e.toString()));
		} catch (JSONException e1) {
			e1.printStackTrace();
			try {
				callback.onData(0, e.toString(), new JSONObject());
			} catch (Exception e2) { e2.printStackTrace(); }
		}
	}
}
