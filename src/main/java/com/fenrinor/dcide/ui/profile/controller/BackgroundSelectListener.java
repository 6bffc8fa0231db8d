/*
 * Handles the choice to pick an existing image in the background-change dialog. It opens a
 * BackgroundImageFragment in the current activity, then dismisses the dialog.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.CommonDialog;

class BackgroundSelectListener implements View.OnClickListener{
	
	BackgroundSelectListener(BackgroundChangeClickListener _superListener,CommonDialog _dialog){
		this.parent = _superListener;
		this.dialog = _dialog;
	}
	
	final BackgroundChangeClickListener parent;
	final CommonDialog dialog;

	@Override
	public void onClick(View v) {
		BackgroundImageFragment backgroundFragment = new BackgroundImageFragment();
		// The new fragment gets the container fragment's backgroundChangedHandler as its callback,
		// which links the two screens.
		backgroundFragment.setCallback(parent.fragment.backgroundChangedHandler);
		// Uses R.id.replace when the host is MainTabActivity and R.id.profile_replace for any
		// other host activity.
		int replaceId = parent.fragment.getActivity().getClass().getSimpleName().equals("MainTabActivity")?R.id.replace:R.id.profile_replace;
		SettingsNavigator.replaceFragment(parent.fragment.getActivity(), backgroundFragment, replaceId);
		dialog.dismiss();
	}
	
	
}
