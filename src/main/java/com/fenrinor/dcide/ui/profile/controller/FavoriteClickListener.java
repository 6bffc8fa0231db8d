/*
 * For a logged-in user, puts a new FavoriteFragment into R.id.replace; otherwise starts the
 * "goLogin" activity with FLAG_ACTIVITY_SINGLE_TOP.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class FavoriteClickListener implements View.OnClickListener{
	
	FavoriteClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	final ProfileContainerFragment fragment ;

	@Override
	public void onClick(View v) {
    	if(AppContext.getInstance().isLoggedIn()){
    		// Always uses R.id.replace, unlike the background listeners, which choose the
    		// container by host activity.
    		SettingsNavigator.replaceFragment(fragment.getActivity(), new FavoriteFragment(), R.id.replace);
    	}else{
			Intent intent = new Intent("goLogin").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.startActivity(intent);
    	}
	}
	
}
