/*
 * Behaves like PersonalInfoClickListener: starts "goPersonalInfo" for a result with request code
 * 1, delivered back to the container fragment.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

class PersonalInfoEditClickListener implements View.OnClickListener{
	
	PersonalInfoEditClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	final ProfileContainerFragment fragment ;
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("goPersonalInfo").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivityForResult(intent, 1);
	}

}
