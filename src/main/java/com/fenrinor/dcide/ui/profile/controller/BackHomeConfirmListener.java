/*
 * Confirms the go-home dialog. It dismisses the dialog, finishes the profile activity with a
 * slide_left_to_right exit animation and starts MainTabActivity, reaching the fragment through the
 * parent listener's fragment field.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.util.CommonDialog;

class BackHomeConfirmListener implements View.OnClickListener{
	
	BackHomeConfirmListener(BackHomeClickListener parent,CommonDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	final BackHomeClickListener parent;
	final CommonDialog dialog ;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(parent.fragment.getActivity(),MainTabActivity.class);
		// The Intent is built before finish() while the activity is still used as its context;
		// overridePendingTransition comes right after finish() so the exit animation applies.
		parent.fragment.getActivity().finish();
		parent.fragment.getActivity().overridePendingTransition(0, R.anim.slide_left_to_right);
		parent.fragment.startActivity(intent); 
	}

}
