/*
 * Starts a profile background change. With no user info it sends the user to login. Otherwise it
 * shows a titled CommonDialog with two choices, each wired to a listener that holds this object
 * and the dialog.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.util.CommonDialog;

class BackgroundChangeClickListener implements View.OnClickListener {
	
	BackgroundChangeClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}

	final ProfileContainerFragment fragment ;
	
	@Override
	public void onClick(View v) {
		// A null UserInfo counts as logged out, so the "goLogin" activity opens instead of the
		// dialog.
		if(AppContext.getInstance().getUserInfo()==null){
			Intent intent = new Intent("goLogin").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.startActivity(intent);
		}else{
			CommonDialog dialog = new CommonDialog(fragment.getActivity(), fragment.getString(R.string.bg_change));
			// Action1 leads to picking an existing image and the yes button to the camera path.
			// Both listeners reach the fragment through this listener and dismiss the dialog when
			// done.
			dialog.setAction1(fragment.getString(R.string.bg_select), new BackgroundSelectListener(this,dialog));
			dialog.setYesButton(fragment.getString(R.string.bg_camera), new BackgroundCameraListener(this,dialog));//开启相机拍照选择图片
			dialog.showAtLocation((View) fragment.getActivity().findViewById(R.id.profile_home_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
