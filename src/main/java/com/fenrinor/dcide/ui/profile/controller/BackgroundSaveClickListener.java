/*
 * Save action of BackgroundImageFragment. If there is no network or nothing is selected, it shows
 * a short toast and stops; otherwise it hands a medium image id to updateBackground.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.util.NetworkUtils;

class BackgroundSaveClickListener implements View.OnClickListener{

	final BackgroundImageFragment fragment ;
	
	BackgroundSaveClickListener(BackgroundImageFragment _fragment){
		this.fragment = _fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity()) == false) {
			Toast.makeText(fragment.getActivity(),
					R.string.connect_error, Toast.LENGTH_SHORT).show();
			return;
		}else if(fragment.selectedImageList.size()==0){
			Toast.makeText(fragment.getActivity(),
					R.string.selectPictureTip, Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the image at index 0 is used, so any further selected images are ignored.
		fragment.updateBackground(fragment.selectedImageList.get(0).getMedium_img_id());
	}

}
