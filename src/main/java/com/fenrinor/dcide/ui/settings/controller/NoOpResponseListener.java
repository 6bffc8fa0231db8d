/*
 * Accepts a data callback for the change-phone screen and discards its status, info and data
 * without any effect.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

class NoOpResponseListener implements DataCallback{
	ChangePhoneFragment fragment;
	
	NoOpResponseListener(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onData(int statusCode, String info, Object data) {
		// no op
	}
}
