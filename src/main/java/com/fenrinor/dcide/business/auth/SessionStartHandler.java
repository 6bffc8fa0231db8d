/*
 * Handles an API response. On result code 1 it logs out through LoginManager and starts
 * SyncRunnable on a new maximum-priority thread, which disconnects ChatManager. The callback then
 * receives the code, message and JSON without waiting for that thread. Failures reach the callback
 * with null data.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class SessionStartHandler extends ApiCallback<JSONObject> {

	final AuthService owner;
	final LoginManager userStore;
	final Context context;

	SessionStartHandler(AuthService authService, DataCallback callback,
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
			userStore.logout(context);
			Thread task = new Thread(new SyncRunnable(this));
			task.setPriority(Thread.MAX_PRIORITY);
			task.start();
		}
		getCallback().onData(resultCode, resultMsg, apiResult);
	}
}
