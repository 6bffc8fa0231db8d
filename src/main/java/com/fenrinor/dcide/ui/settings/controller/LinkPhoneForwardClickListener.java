/*
 * Passes a click on the attached view to the link phone or email fragment's goForward step.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class LinkPhoneForwardClickListener implements View.OnClickListener {

	private final LinkPhoneEmailFragment fragment;

	LinkPhoneForwardClickListener(LinkPhoneEmailFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		fragment.goForward();

	}

}
