/*
 * Forwards a click on the view this listener is attached to into the about page fragment's
 * download of a new version.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class AboutUsDownloadClickListener implements View.OnClickListener {

	private final AboutUsFragment fragment;

	AboutUsDownloadClickListener(AboutUsFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.downloadNewVersion();

	}

}
