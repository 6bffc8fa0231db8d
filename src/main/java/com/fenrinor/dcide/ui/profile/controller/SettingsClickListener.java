/*
 * Opens the "goSettings" activity with FLAG_ACTIVITY_SINGLE_TOP for a result, using request code 1
 * as the personal-info listeners do.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	final ProfileContainerFragment fragment; 
	
	SettingsClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("goSettings").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivityForResult(intent, 1);
	}
}
