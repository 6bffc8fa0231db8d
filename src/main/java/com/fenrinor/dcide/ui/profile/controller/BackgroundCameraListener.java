/*
 * Handles the camera choice of the background-change dialog. It places a new
 * ProfilePictureFragment in the current activity through SettingsNavigator.replaceFragment, then
 * dismisses the dialog.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.CommonDialog;

class BackgroundCameraListener implements View.OnClickListener{
	
	BackgroundCameraListener(BackgroundChangeClickListener _superListener,CommonDialog _dialog){
		this.parent = _superListener;
		this.dialog = _dialog;
	}
	
	final BackgroundChangeClickListener parent;
	final CommonDialog dialog;

	@Override
	public void onClick(View v) {
				
		ProfilePictureFragment profilePictureFragment = new ProfilePictureFragment();
		// The container is chosen by the host activity's simple class name: R.id.replace inside
		// MainTabActivity and R.id.profile_replace in any other activity.
		int replaceId = parent.fragment.getActivity().getClass().getSimpleName().equals("MainTabActivity")?R.id.replace:R.id.profile_replace;
		SettingsNavigator.replaceFragment(parent.fragment.getActivity(), profilePictureFragment, replaceId);
		dialog.dismiss();
	}
	
	
}
