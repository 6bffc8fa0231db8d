/*
 * Caches a follower row's child views; the adapter keeps it in the row's tag so recycled rows skip
 * view lookups.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FollowersViewHolder 
{
    public ImageView pictureView;
    public TextView nameView;
    public RelativeLayout itemLayout;
    public ImageButton followButton;
    public ImageView newFlagView;
}
