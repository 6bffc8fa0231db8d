/*
 * Delegates a tap on the image area to PollFragment.previewProductImages and keeps no state
 * besides the fragment.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class PreviewImagesClickListener implements View.OnClickListener {
    final PollFragment fragment;

    PreviewImagesClickListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // 这里跳转到预览页
        fragment.previewProductImages();
    }
}
