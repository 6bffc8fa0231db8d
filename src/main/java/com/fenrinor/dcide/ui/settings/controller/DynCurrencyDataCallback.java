/*
 * Receives the currency request result and closes the screen when the code is 1.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class DynCurrencyDataCallback implements DataCallback {
	final DynCurrencyFragment fragment;
	
	DynCurrencyDataCallback(DynCurrencyFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResult(int code, String msg, JSONObject result) {
		// Every other code is ignored, so the user stays on the screen.
		if (code == 1) {
            this.fragment.goBack();
		}
	}
	
	@Override
	public void onData(int code, String msg, Object result) {
		// The cast throws ClassCastException if the result is not a JSONObject; null passes
		// through.
		this.handleResult(code, msg, (JSONObject)result);
	}
}
