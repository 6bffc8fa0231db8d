/*
 * Ties one photo page's progress bar and tap behaviour to Universal Image Loader events. The bar
 * is shown when loading starts and hidden when it fails or completes. After a failure the image
 * view gets ExitOnTapListener, and after success it gets ZoomOrSaveTapListener, so taps only zoom
 * or offer saving once a bitmap is present.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenrinor.dcide.business.AnimationImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PhotoLoadingListener extends SimpleImageLoadingListener {

    AnimationImageView imageView;
    private ProgressBar progressBar;
    private int position;

    final PhotoPagerAdapter owner;

    /**
     * The ImageView passed in must be an AnimationImageView, or the cast throws.
     */
    PhotoLoadingListener(PhotoPagerAdapter owner, ProgressBar progressBar, ImageView imageView, int position) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.imageView = (AnimationImageView) imageView;
        this.position = position;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setClickCallBack(new ExitOnTapListener(this));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        imageView.setClickCallBack(new ZoomOrSaveTapListener(this));
    }
}
