package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

/**
 * The back button leaves the crop screen by popping the fragment.
 */
class CropPhotoBackClickListener implements View.OnClickListener {
	final CropPhotoFragment cropPhotoFragment;

	CropPhotoBackClickListener(
			CropPhotoFragment paramCropPhotoFragment) {
		this.cropPhotoFragment = paramCropPhotoFragment;
	}

	public void onClick(View paramView) {
		this.cropPhotoFragment.popBackStack();
	}
}
