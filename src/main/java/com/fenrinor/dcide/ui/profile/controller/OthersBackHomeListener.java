/*
 * Go-home confirm action for another user's profile. It records event 428 with the viewed user's
 * id and dismisses the dialog. It then finishes the current activity with a slide_left_to_right
 * exit and starts MainTabActivity.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.util.CommonDialog;

class OthersBackHomeListener implements View.OnClickListener{
	final ProfileOthersInfoFragment fragment;
	final CommonDialog dialog;
	
	OthersBackHomeListener(ProfileOthersInfoFragment _fragment,CommonDialog _dialog){
		this.fragment = _fragment;
		this.dialog = _dialog;
	}
	
	@Override
	public void onClick(View v) {
		// When no user info is loaded, "0" is sent as the id.
		EventTracker.getInstance().recordEvent(428, fragment.userSimpleInfo==null?"0":fragment.userSimpleInfo.getUserId());
		dialog.dismiss();
		Intent intent = new Intent(fragment.getActivity(),MainTabActivity.class);
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(0, R.anim.slide_left_to_right);
		fragment.startActivity(intent); 
	}
}
