/*
 * Holds the avatar, badge and spinner views of one grid cell.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.widget.ImageView;

import com.fenrinor.dcide.business.CircularImage;

class HeaderViewHolder {
    CircularImage avatar;
    ImageView badge;
    ImageView rotateIcon;
}
