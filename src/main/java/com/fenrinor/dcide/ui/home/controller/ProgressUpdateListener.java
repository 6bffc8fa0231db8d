/*
 * Receives Universal Image Loader download-progress reports for a photo page through
 * onProgressUpdate. That method's body is empty, so the current and total values it receives
 * change nothing on screen.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ProgressUpdateListener implements ImageLoadingProgressListener {

    private ProgressBar progressBar;
    private boolean firstLoad;

    final PhotoPagerAdapter owner;

    ProgressUpdateListener(PhotoPagerAdapter owner, ProgressBar progressBar) {
        this.owner = owner;
        firstLoad = true;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
                                 int total) {
    }
}
