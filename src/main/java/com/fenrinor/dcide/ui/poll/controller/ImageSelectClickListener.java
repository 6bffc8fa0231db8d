/*
 * Ties a grid row's select button to one ImageItem and its view holder; each tap toggles that item
 * through the adapter, which also enforces the selection limit.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

import com.fenrinor.dcide.model.ImageItem;

class ImageSelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageViewHolder holder;
    final ImageItem item;

    ImageSelectClickListener(ImageGridAdapter adapter, ImageItem item, ImageViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(item, holder);
    }
}
