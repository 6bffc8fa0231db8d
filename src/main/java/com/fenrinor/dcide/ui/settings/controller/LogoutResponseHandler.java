/*
 * Receives the logout reply, dismisses the wait dialog, and passes the status code to the settings
 * fragment's performActionAfterLogout.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class LogoutResponseHandler implements DataCallback {
	SettingsFragment fragment;
	WaitDialog dialog;

	LogoutResponseHandler(SettingsFragment fragment, WaitDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onData(int status, String msg, Object result) {
		handleResponse(status, msg, (JSONObject) result);
	}

	public void handleResponse(int code, String msg, JSONObject result) {
		try {

			dialog.dismiss();

			// Any exception from either step is printed and swallowed, so it never reaches the
			// caller of onData.
			fragment.performActionAfterLogout(code);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
