/*
 * Caches one grid row's child views; the holder is stored in the row's tag for reuse.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

// 网格项控件缓存类
class ImageViewHolder {
    ImageView photoView;
    TextView labelView;
    ImageButton selectButton;
}
