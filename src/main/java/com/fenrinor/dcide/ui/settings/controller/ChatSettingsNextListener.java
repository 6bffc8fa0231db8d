package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ChatSettingsNextListener implements View.OnClickListener {

	final ChatSettingsFragment fragment;
	
	ChatSettingsNextListener(ChatSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		// Same action as ChatSettingsNextAltListener; only the view it is attached to differs.
		fragment.goNext();
	}
}
