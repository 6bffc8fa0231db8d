/*
 * Starts the "goLogin" activity with FLAG_ACTIVITY_SINGLE_TOP; its click behaviour is exactly that
 * of LoginClickListener.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

class LoginRequiredClickListener implements View.OnClickListener{
	LoginRequiredClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	final ProfileContainerFragment fragment ;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("goLogin").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivity(intent);
	}

}
