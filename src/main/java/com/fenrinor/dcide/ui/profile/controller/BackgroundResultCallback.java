/*
 * Applies a finished background change. It records event 27, reads the image id from the
 * "Background_Change" extra of the Intent passed as data, and loads the matching image URL into
 * the fragment's background view.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;

class BackgroundResultCallback implements DataCallback{
	final ProfileContainerFragment fragment;
	
	BackgroundResultCallback(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	
	@Override
	public void onData(int status, String msg, Object data) {
		EventTracker.getInstance().recordEvent(27, "");
		// status and msg are not read; data must be an Intent for this cast to succeed.
		Intent intent = (Intent) data;
		String uuid = intent.getStringExtra("Background_Change");
		fragment.imageLoader.displayImage(
				AppContext.getInstance().getImageUrl(uuid),
				fragment.imgViewBackground,
				AppContext.getInstance().getDisplayImageOptions());
	}

}
