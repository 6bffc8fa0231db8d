/*
 * Holds the two image views of one background grid cell and is kept in the cell's tag for reuse.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.widget.ImageView;

class BackgroundImageViewHolder {
	final BackgroundImageAdapter adapter;
	ImageView selectedView;
	ImageView thumbnailView;

	BackgroundImageViewHolder(BackgroundImageAdapter adapter) {
		this.adapter = adapter;
	}
}
