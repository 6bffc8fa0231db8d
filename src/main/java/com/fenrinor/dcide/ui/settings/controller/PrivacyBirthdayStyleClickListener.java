/*
 * Opens the privacy fragment's birthday display style choice when the view this listener is
 * attached to is clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PrivacyBirthdayStyleClickListener implements View.OnClickListener {

	private final PrivacyFragment fragment;

	PrivacyBirthdayStyleClickListener(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.selectBirthdayStyle();
	}
}
