/*
 * Routes profile broadcasts by testing extras in a fixed order, and only the first match runs.
 * refreshTip updates the tips, a Background_Change id reloads the background image, and
 * refreshLogin reruns onResume. Anything else refreshes the counts from the current UserInfo.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.UserInfo;

class ProfileBroadcastReceiver extends BroadcastReceiver{
	
	ProfileBroadcastReceiver(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	final ProfileContainerFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isRefresh = intent.getBooleanExtra("refreshTip", false);
		if (isRefresh) {
			fragment.updateNewCountTips();
		}else if(intent.getStringExtra("Background_Change")!=null){
			String uudi=intent.getStringExtra("Background_Change");
			fragment.imageLoader.displayImage(
					AppContext.getInstance().getImageUrl(uudi),
					fragment.imgViewBackground,
					AppContext.getInstance().getDisplayImageOptions());
		}else if(intent.getBooleanExtra("refreshLogin",false)){
			fragment.onResume();
		}
		else {
			UserInfo userInfo = AppContext.getInstance().getUserInfo();
			fragment.updateProfileCount(userInfo);
		}
	}

}
