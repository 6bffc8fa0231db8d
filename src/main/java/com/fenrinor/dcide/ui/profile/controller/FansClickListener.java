/*
 * Opens the fans list. It first clears the new-follower tip by hiding txtFansTips, zeroing the
 * count in AppContext and recomputing the main tips, then starts ProfileFollowActivity for the
 * shown user.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.AppContext;

class FansClickListener implements View.OnClickListener{
	FansClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	final ProfileContainerFragment fragment ;

	@Override
	public void onClick(View v) {
		fragment.txtFansTips.setVisibility(View.INVISIBLE);
		AppContext.getInstance().setNewFollowerCount(0);
		fragment.isFollowersTipShow = false;
		fragment.updateMainTips();
		// The user goes in a nested Bundle under "Current_User". Is_GotoFollow false tells this
		// call apart from FollowClickListener, which sends true.
		Bundle bundle = new Bundle();
		bundle.putSerializable("Current_User", fragment.userSimpleInfo);
		Intent fansIntent = new Intent(fragment.getActivity(),
				ProfileFollowActivity.class);
		fansIntent.putExtra("Current_User", bundle);
		fansIntent.putExtra("Is_GotoFollow", false);
		fragment.startActivity(fansIntent);
	}

}
