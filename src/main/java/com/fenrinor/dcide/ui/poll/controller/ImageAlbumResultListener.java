/*
 * Receives the album screen's result when images are added. It reads the picked ImageItem list
 * stored under "Selected_Image_List" and hands it to PollFragment.processSelectedImages, which
 * appends the images after the existing ones; resultCode is ignored.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;

import com.fenrinor.dcide.base.ResultCallback;
import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

class ImageAlbumResultListener implements ResultCallback {

    final PollFragment pollFragment;

    ImageAlbumResultListener(PollFragment pollFragment) {
        this.pollFragment = pollFragment;
    }

    @Override
    public void onResult(int resultCode, Bundle bundle) {
        ArrayList<ImageItem> newImages = (ArrayList<ImageItem>) bundle
                .getSerializable("Selected_Image_List");

        pollFragment.processSelectedImages(newImages);
    }
}
