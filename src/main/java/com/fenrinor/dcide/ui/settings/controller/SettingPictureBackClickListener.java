/*
 * Routes a click through the host activity's onBackPressed, so this button's back handling matches
 * the system back button.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class SettingPictureBackClickListener implements View.OnClickListener {

	private final SettingPictureFragment fragment;

	SettingPictureBackClickListener(SettingPictureFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
