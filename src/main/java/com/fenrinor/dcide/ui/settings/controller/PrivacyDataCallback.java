/*
 * Loads a privacy settings reply into the privacy fragment: on code 1 it copies the birthday
 * display style and the body shape hidden flag from the JSON, then refreshes the UI.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class PrivacyDataCallback implements DataCallback {

	private final PrivacyFragment fragment;

	PrivacyDataCallback(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onData(int errCode, String msg, Object object) {
		handleResult(errCode, msg, (JSONObject) object);

	}

	public void handleResult(int err, String msg, JSONObject json) {

		if (err == 1) {
			// optInt returns 0 for a missing or non-numeric key, so an absent field sets its value
			// to 0.
			fragment.birthdayStyle = json.optInt("birthday_display_style");
			fragment.bodyshapeHiddenFlag = json.optInt("bodyshape_hidden_flag");
			fragment.updateUI();
		}
	}
}
