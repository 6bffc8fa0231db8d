/*
 * Loads the camera image bucket on a background thread and fills the picture fragment's adapter
 * with it. onPreExecute shows the wait dialog, and doInBackground asks AlbumHelper for the bucket.
 * onPostExecute gives the adapter either an empty list or the bucket's image list, refreshes the
 * adapter and then closes the dialog.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.AsyncTask;

import com.fenrinor.dcide.business.AlbumHelper;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import java.util.ArrayList;

/**
 * Loads the image bucket asynchronously and shows its images in the picture adapter.
 *
 */

class LoadImageBucketTask extends AsyncTask<Void, Integer, ImageBucket> {

    SettingPictureFragment fragment;
    WaitDialog dialog;

    LoadImageBucketTask(SettingPictureFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * load buckets in background thread.
     * @param params params
     * @return imageBucket
     */
    protected ImageBucket loadBuckets(Void... params) {
        ImageBucket imageBucket = AlbumHelper.getInstance().getCameraBucket(false);
        return imageBucket;
    }

    /**
     * show buckets in ui thread.
     * @param result output
     */
    protected void showBuckets(ImageBucket result) {
        super.onPostExecute(result);
        try {

            // A null bucket becomes an empty list, so the adapter still gets a list and shows no
            // images.
            if(result == null){
                fragment.adapter.setImages(new ArrayList<>());
            } else {
                fragment.adapter.setImages(result.imageList);
            }
            fragment.adapter.notifyDataSetChanged();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ImageBucket doInBackground(Void... params) {
        return loadBuckets(params);
    }

    @Override
    protected void onPostExecute(ImageBucket result) {
        showBuckets(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // getActivity must be non-null here, so the task has to be started while the fragment is
        // attached.
        dialog.show(fragment.getActivity().getSupportFragmentManager(), null);
    }
}
