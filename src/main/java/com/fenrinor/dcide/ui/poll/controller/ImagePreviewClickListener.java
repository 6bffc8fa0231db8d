/*
 * Opens the photo preview at the tapped grid position, passing the adapter's whole shown list plus
 * the fragment's current selection.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    ImagePreviewClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // 跳到预览页
        adapter.fragment.gotoPreviewPhoto(adapter.images, adapter.fragment.selectedImageList, position);
    }
}
