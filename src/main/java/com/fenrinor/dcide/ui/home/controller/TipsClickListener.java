/*
 * On click, hides FollowPollFragment's tips text with GONE and empties it.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

class TipsClickListener implements View.OnClickListener {
    final FollowPollFragment fragment;

    TipsClickListener(FollowPollFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // isShown also needs every ancestor to be visible, so a hidden parent makes the click do
        // nothing.
        if(fragment.textViewTips.isShown()) {
            fragment.textViewTips.setVisibility(View.GONE);
            fragment.textViewTips.setText("");
        }
    }
}
