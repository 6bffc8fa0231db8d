/*
 * Starts ProfileFollowActivity with the profile's user stored as a Serializable in a Bundle under
 * "Current_User", and Is_GotoFollow set to true. FansClickListener opens the same activity with
 * false.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FollowClickListener implements View.OnClickListener{
	
	FollowClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	final ProfileContainerFragment fragment ;


	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("Current_User", fragment.userSimpleInfo);
		Intent friendsIntent = new Intent(fragment.getActivity(),
				ProfileFollowActivity.class);
		friendsIntent.putExtra("Current_User", bundle);
		friendsIntent.putExtra("Is_GotoFollow", true);
		fragment.startActivity(friendsIntent);
	}

	
}
