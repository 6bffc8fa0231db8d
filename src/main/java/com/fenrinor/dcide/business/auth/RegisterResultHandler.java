/*
 * Handles a registration API response. On result code 1 it stores the login through LoginManager
 * and starts AppStarter's worker. It then forwards the code, message and JSON to the callback in
 * every case. Failures reach the callback with null data after ApiCallback's own handling.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class RegisterResultHandler extends ApiCallback<JSONObject> {

	final AuthService owner;
	final LoginManager userStore;
	final Context context;

	RegisterResultHandler(AuthService authService, DataCallback callback,
			LoginManager userStore, Context context) {
		super(callback);
		owner = authService;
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
			AppStarter starter = new AppStarter();
			starter.startWorker();
		}
		getCallback().onData(resultCode, resultMsg, apiResult);
	}
}
