/*
 * Plugs into Universal Image Loader as a displayer: each bitmap it loads is wrapped in a circular
 * drawable and set on the target view.
 */
package com.fenrinor.dcide.ui.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image cropped to a circle, through CircularBitmapDrawable with no border.
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // loadedFrom is ignored, so images from memory, disk or network all look the same.
        imageAware.setImageDrawable(new CircularBitmapDrawable(bitmap, 0));
    }
}
