/*
 * Per-image loading listener for the photo preview. The image loader calls onLoadingStarted, then
 * either onLoadingFailed or onLoadingComplete, and each of these shows or hides the page's
 * progress bar. On success it installs a PhotoTapListener built from this listener, which gives
 * that listener the fragment and image view held here.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenrinor.dcide.business.AnimationImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a progress bar while one preview image loads and turns on tap handling once it has loaded.
 */
public class PhotoLoadingListener extends SimpleImageLoadingListener {

    final PhotoPreviewFragment fragment;
    /**
     * VISIBLE while the image loads and GONE afterwards, so it takes no space once loading ends.
     */
    private ProgressBar progressBar;
    private int position;
    /**
     * Package-private, so PhotoTapListener in the same package can read it through the listener it
     * is given.
     */
    AnimationImageView imageView;

    PhotoLoadingListener(PhotoPreviewFragment fragment, ProgressBar progressBar, ImageView imageView, int position) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        // The image view passed in must be an AnimationImageView, or this cast throws
        // ClassCastException.
        this.imageView = (AnimationImageView) imageView;
        this.position = position;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load only hides the progress bar; no tap callback is set.
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);

        // Tap handling is attached only after a successful load.
        imageView.setClickCallBack(new PhotoTapListener(this));

    }

}
