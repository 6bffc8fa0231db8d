/*
 * Click handler that starts the head image upload by calling the crop fragment's uploadImage
 * method on every tap.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class CropHeadUploadListener implements View.OnClickListener {
	final CropHeadPhotoFragment fragment;

    CropHeadUploadListener(CropHeadPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.uploadImage();
    }
}
