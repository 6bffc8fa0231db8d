/*
 * Receives the album picked on the album list screen and reloads the photo grid with that album's
 * images.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;

import com.fenrinor.dcide.base.ResultCallback;
import com.fenrinor.dcide.model.ImageBucket;
import com.fenrinor.dcide.model.ImageItem;

import java.util.ArrayList;

class ImageBucketCallback implements ResultCallback {
    final AlbumFragment fragment;

    ImageBucketCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Bundle bundle) {
        // A missing "imageBucket" entry gives null, which becomes an empty list, so the grid shows
        // nothing instead of failing; setImages also clears the new list's flags.
        fragment.imageBucket = (ImageBucket) bundle.getSerializable("imageBucket");
        fragment.adapter.setImages(fragment.imageBucket == null ? new ArrayList<ImageItem>()
                : fragment.imageBucket.imageList);

        fragment.adapter.notifyDataSetChanged();
    }
}
