/*
 * Receives a data callback for the link phone or email screen, casts its payload to a JSON object,
 * and hands the code, message and JSON to handleResult.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class LinkPhoneEmailDataListener implements DataCallback {

	private final LinkPhoneEmailFragment fragment;

	LinkPhoneEmailDataListener(LinkPhoneEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onData(int errCode, String msg, Object object) {
		handleResult(errCode, msg, (JSONObject) object);
	}

	public void handleResult(int errCode, String msg, JSONObject json) {
	}
}
