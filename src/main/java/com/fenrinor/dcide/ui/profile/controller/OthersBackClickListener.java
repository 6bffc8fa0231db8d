/*
 * Finishes the activity that hosts a ProfileOthersInfoFragment when clicked, closing that profile
 * screen.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class OthersBackClickListener implements View.OnClickListener{
	final ProfileOthersInfoFragment fragment;

	OthersBackClickListener(ProfileOthersInfoFragment _fragment){
		this.fragment = _fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
