/*
 * Caches a bucket row's thumbnail, name and count views so that ImageBucketAdapter can skip
 * repeated findViewById calls.
 */
package com.fenrinor.dcide.ui.poll.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketViewHolder {
    ImageView thumbnail;
    TextView nameView;
    TextView countView;
}
