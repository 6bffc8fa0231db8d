/*
 * Opens the "goPersonalInfo" activity with FLAG_ACTIVITY_SINGLE_TOP via startActivityForResult
 * with request code 1, so the result returns to the fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

class PersonalInfoClickListener implements View.OnClickListener{
	final ProfileContainerFragment fragment ;
	
	PersonalInfoClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("goPersonalInfo").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivityForResult(intent, 1);
	}
	

}
