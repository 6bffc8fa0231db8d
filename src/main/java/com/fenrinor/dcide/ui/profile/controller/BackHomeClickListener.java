/*
 * Builds a one-button CommonDialog labelled R.string.backHome and shows it at the bottom centre of
 * the activity's profile_replace view. Its button runs BackHomeConfirmListener, which gets this
 * listener and the dialog so it can reach the fragment and dismiss the dialog.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.Gravity;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.util.CommonDialog;

class BackHomeClickListener implements View.OnClickListener {

	BackHomeClickListener(ProfileContainerFragment _fragment){
		this.fragment = _fragment;
	}
	
	final ProfileContainerFragment fragment;
	
	@Override
	public void onClick(View v) {
		CommonDialog dialog = new CommonDialog(fragment.getActivity());
		dialog.setSingleButton(fragment.getString(R.string.backHome),
				new BackHomeConfirmListener(this, dialog));
		dialog.showAtLocation(
				(View) fragment.getActivity().findViewById(R.id.profile_replace),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
