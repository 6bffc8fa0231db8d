/*
 * Caches a row's two ImageViews in the view tag so recycled rows skip findViewById.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.widget.ImageView;

/**
 * ImageView 缓存
 */
class ImageViewHolder {

    final ImageGridAdapter adapter;

    ImageViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageView image;
    public ImageView selected;
}
