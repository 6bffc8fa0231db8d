package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ChatSettingsBackListener implements View.OnClickListener {

	final ChatSettingsFragment fragment;
	
	ChatSettingsBackListener(ChatSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		// All back handling is left to the fragment.
		fragment.goBack();
	}
}
