/*
 * Holds one comment row's views, found once at inflate and stored as the row's tag, so a recycled
 * row is rebound without new lookups.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.business.CircularImage;

class CommentViewHolder {

    public CircularImage avatar;

    public TextView contentView;

    public TextView nameView;
    public TextView timeView;
    public LinearLayout commentContainer;
    public TextView favourCountView;
    public ImageView favourIcon;
    public LinearLayout favourLayout;
    public TextView replyView;
}
