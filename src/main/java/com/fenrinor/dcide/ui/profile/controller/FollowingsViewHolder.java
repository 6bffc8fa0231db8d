/*
 * Caches a followings row's child views, stored in the row's tag; it has no new-flag view.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FollowingsViewHolder 
{
    public ImageView pictureView;
    public TextView nameView;
    public RelativeLayout itemLayout;
    public ImageButton followButton;
}
