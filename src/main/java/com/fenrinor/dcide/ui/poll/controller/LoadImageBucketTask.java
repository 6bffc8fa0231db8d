/*
 * Loads the camera album off the main thread, then refreshes the photo grid with it.
 * doInBackground writes the bucket to the fragment's shared field, and onPostExecute reads it back
 * on the main thread after the background work ends.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.AsyncTask;
import android.util.Log;

import com.fenrinor.dcide.business.AlbumHelper;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

class LoadImageBucketTask extends AsyncTask {
    final AlbumFragment fragment;

    LoadImageBucketTask(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        AlbumHelper helper = AlbumHelper.getInstance();
        fragment.imageBucket = helper.getCameraBucket(false);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null bucket becomes an empty list, so both the grid and the logged count show 0.
        fragment.adapter.setImages(fragment.imageBucket == null ? new ArrayList<ImageItem>()
                : fragment.imageBucket.imageList);

        fragment.adapter.notifyDataSetChanged();

        AppStarter.finishLoading();
        Log.e("AlbumFragment",
                "==============================onPostExecute"
                        + (fragment.imageBucket == null ? 0 : fragment.imageBucket.imageList.size()));

    }

}
