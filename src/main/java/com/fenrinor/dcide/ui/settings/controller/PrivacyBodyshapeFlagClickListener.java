/*
 * Opens the privacy fragment's body shape visibility choice when the view this listener is
 * attached to is clicked.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class PrivacyBodyshapeFlagClickListener implements View.OnClickListener {

	private final PrivacyFragment fragment;

	PrivacyBodyshapeFlagClickListener(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.selectBodyshapeFlag();
	}
}
