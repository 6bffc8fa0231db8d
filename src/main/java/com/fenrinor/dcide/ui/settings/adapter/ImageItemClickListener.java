/*
 * Opens the crop screen for the image bound to the tapped row through
 * ImagePickerAdapter.showCropFragment, using the item fixed at bind time.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.view.View;

import com.fenrinor.dcide.model.ImageItem;

class ImageItemClickListener implements View.OnClickListener {
    final ImagePickerAdapter adapter;
    final ImageItem item;

    ImageItemClickListener(ImagePickerAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showCropFragment(item);
    }
}
