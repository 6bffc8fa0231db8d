package com.fenrinor.dcide.ui.settings.controller;

import android.view.MotionEvent;
import android.view.View;

class ChatSettingsTouchListener implements View.OnTouchListener {

	final ChatSettingsFragment fragment;
	
	ChatSettingsTouchListener(ChatSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so none reach the views behind this screen.
        return true;
	}
}
