/*
 * Starts the activity registered for the "goLogin" action. FLAG_ACTIVITY_SINGLE_TOP reuses that
 * activity if it is already on top instead of stacking another copy.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	LoginClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	final ProfileContainerFragment fragment;

	@Override
	public void onClick(View v){
		Intent intent = new Intent("goLogin").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivity(intent);
	}

}
