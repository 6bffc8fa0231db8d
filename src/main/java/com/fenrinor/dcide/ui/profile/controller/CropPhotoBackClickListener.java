/*
 * Back button on the crop screen: a click pops the crop fragment off the back stack without
 * uploading anything.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class CropPhotoBackClickListener implements View.OnClickListener {
	final CropPhotoFragment cropPhotoFragment;

	CropPhotoBackClickListener(
			CropPhotoFragment cropPhotoFragment) {
		this.cropPhotoFragment = cropPhotoFragment;
	}

	public void onClick(View v) {
		this.cropPhotoFragment.popBackStack();
	}
}
