/*
 * Caches one vote-history row's layout, icon, texts and head image so recycled rows skip
 * findViewById.
 */
package com.fenrinor.dcide.ui.profile.controller.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.util.RoundImageView;

class VoteHistoryViewHolder {
    LinearLayout itemLayout;
    public ImageView selectedReasonImage;
    public TextView meBuyText;
    public TextView otherBuyText;
    public RoundImageView headImage;
}
