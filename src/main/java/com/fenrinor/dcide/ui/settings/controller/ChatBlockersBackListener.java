package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ChatBlockersBackListener implements View.OnClickListener {

	final ChatBlockersFragment fragment;
	
	ChatBlockersBackListener(ChatBlockersFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		// All back handling is left to the fragment.
		fragment.goBack();
		
	}
}
