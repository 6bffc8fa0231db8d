/*
 * Caches an image row's picture and selection-mark views, kept as the row view's tag.
 */
package com.fenrinor.dcide.ui.settings.adapter;

import android.widget.ImageView;

class ImageHolder {
    public ImageView image;
    public ImageView selectedMark;

    final ImagePickerAdapter adapter;

    ImageHolder(ImagePickerAdapter adapter) {
        this.adapter = adapter;
    }
}
