/*
 * Passes the result of an API call on to a DataCallback. A failure goes through ApiCallback's own
 * handling first and then reaches the callback with null data. A result is passed on unchanged.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class ProfileResponseHandler extends ApiCallback<JSONObject> {
	final AuthService owner;

	ProfileResponseHandler(AuthService authService, DataCallback callback) {
		super(callback);
		owner = authService;
	}

	@Override
	public void onFailure(int errCode, String errMsg, Throwable exception) {
		super.onFailure(errCode, errMsg, exception);
		getCallback().onData(errCode, errMsg, null);
	}

	@Override
	public void onResult(int resultCode, String resultMsg, JSONObject apiResult) {
		getCallback().onData(resultCode, resultMsg, apiResult);
	}
}
