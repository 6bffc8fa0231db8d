/*
 * Closes the activity that hosts the ProfileContainerFragment when the view is clicked, returning
 * to whatever screen lies beneath it.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final ProfileContainerFragment fragment;
	
	BackClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
