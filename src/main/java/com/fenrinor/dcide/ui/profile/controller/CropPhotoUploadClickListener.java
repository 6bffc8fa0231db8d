package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

/**
 * The upload button starts uploadImage on the crop fragment.
 */
class CropPhotoUploadClickListener implements View.OnClickListener {
	final CropPhotoFragment cropPhotoFragment;

	CropPhotoUploadClickListener(
			CropPhotoFragment paramCropPhotoFragment) {
		this.cropPhotoFragment = paramCropPhotoFragment;
	}

	public void onClick(View paramView) {
		this.cropPhotoFragment.uploadImage();
	}
}
