/*
 * Caches one history cell's avatar, badge and spinner views, stored as the cell's tag.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.widget.ImageView;

import com.fenrinor.dcide.business.CircularImage;

class HistoryViewHolder {
    CircularImage avatar;
    ImageView badgeView;
    ImageView rotateView;
}
