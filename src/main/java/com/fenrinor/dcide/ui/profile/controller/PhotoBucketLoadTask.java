/*
 * Loads the camera image bucket off the main thread into ProfilePictureFragment.imageBucket. Then,
 * on the main thread, it gives the images to the grid adapter, refreshes it and hides the loading
 * indicator.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.AlbumHelper;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

/**
 * Load Photo Bucket
 */
class PhotoBucketLoadTask extends AsyncTask {

    final ProfilePictureFragment fragment;

    PhotoBucketLoadTask(ProfilePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        AlbumHelper helper = AlbumHelper.getInstance();
        fragment.imageBucket = helper.getCameraBucket(false);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // A null bucket yields an empty list, so the grid clears instead of keeping old items.
        fragment.adapter.setItems(fragment.imageBucket == null? new ArrayList<ImageItem>(): fragment.imageBucket.imageList);
        fragment.adapter.notifyDataSetChanged();
        AppStarter.hideLoading();
    }
}
