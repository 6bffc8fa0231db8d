/*
 * Handles a login API response. On result code 1 it stores the login through LoginManager and
 * records tracking event 213 with the returned user_id. It then forwards the code, message and
 * JSON to the callback in every case. Failures reach the callback with null data.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;

import org.json.JSONObject;

class LoginResultHandler extends ApiCallback<JSONObject> {

	final AuthService owner;
	final LoginManager userStore;
	final Context context;

	LoginResultHandler(AuthService authService, DataCallback callback,
			LoginManager userStore, Context context) {
		super(callback);
		this.owner = authService;
		this.userStore = userStore;
		this.context = context;
	}

	@Override
	public void onFailure(int errCode, String errMsg, Throwable exception) {
		super.onFailure(errCode, errMsg, exception);
		getCallback().onData(errCode, errMsg, null);
	}

	@Override
	public void onResult(int resultCode, String resultMsg, JSONObject apiResult) {
		if (resultCode == 1) {
			userStore.saveLogin(context, apiResult);
			// optString gives an empty string when user_id is absent, so the event is still
			// recorded.
			EventTracker.getInstance().recordEvent(213,
					apiResult.optString("user_id"));
		}
		getCallback().onData(resultCode, resultMsg, apiResult);
	}
}
