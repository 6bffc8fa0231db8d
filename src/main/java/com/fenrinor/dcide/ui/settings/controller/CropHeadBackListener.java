/*
 * Back button handler for the crop screen, leaving it without uploading anything.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

/**
 * 截图界面返回按钮
 */
class CropHeadBackListener implements View.OnClickListener {
	final CropHeadPhotoFragment fragment;

    CropHeadBackListener(CropHeadPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Pops the top back-stack entry at once rather than scheduling it; getActivity must be
        // non-null, so the fragment has to be attached when the click arrives.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
