package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;

import com.fenrinor.dcide.base.ResultCallback;
import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

/**
 * Result of a reselect. It removes the reselected image, then takes the same append path as
 * adding, so the replacement ends up last in the list.
 */
class ReselectResultListener implements ResultCallback {

    final ReselectClickListener clickListener;

    ReselectResultListener(ReselectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(int resultCode, Bundle bundle) {
        ArrayList<ImageItem> newImages = (ArrayList<ImageItem>) bundle
                .getSerializable("Selected_Image_List");

        clickListener.pollFragment.localMedias.remove(clickListener.position);
        clickListener.pollFragment.processSelectedImages(newImages);
    }
}
