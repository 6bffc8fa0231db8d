/*
 * Upload button on the crop screen: a click goes straight to the fragment's uploadImage method,
 * with no checks of its own.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class CropPhotoUploadClickListener implements View.OnClickListener {
	final CropPhotoFragment cropPhotoFragment;

	CropPhotoUploadClickListener(
			CropPhotoFragment cropPhotoFragment) {
		this.cropPhotoFragment = cropPhotoFragment;
	}

	public void onClick(View v) {
		this.cropPhotoFragment.uploadImage();
	}
}
