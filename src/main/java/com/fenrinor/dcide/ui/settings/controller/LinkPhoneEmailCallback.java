/*
 * Adapts the generic DataCallback for the phone or email linking request, casting the result to
 * JSONObject before calling onLinkResult.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class LinkPhoneEmailCallback implements DataCallback {
	final LinkPhoneEmailFragment fragment;
	
	LinkPhoneEmailCallback(LinkPhoneEmailFragment fragment) {
		this.fragment = fragment;
	}

	public void onLinkResult(int code,String msg,JSONObject result) {

	}
	
	@Override
	public void onData(int code, String msg, Object result) {
		// A result that is not a JSONObject throws ClassCastException; null passes through.
		this.onLinkResult(code, msg, (JSONObject)result);
	}
}
