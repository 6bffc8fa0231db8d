package com.fenrinor.dcide.ui.poll.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.util.BottomPopupWindow;

class ReselectClickListener implements View.OnClickListener {

    final PollFragment pollFragment;
    final int position;
    final BottomPopupWindow popupWindow;

    ReselectClickListener(PollFragment pollFragment, int position, BottomPopupWindow popupWindow){
        this.pollFragment = pollFragment;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Removing first lets max count the freed slot, e.g. 3 images become 2, so max is 1. New
        // picks are appended at the end, not at position.
        pollFragment.localMedias.remove(position);
        Bundle bundle = new Bundle();
        pollFragment.max = 3
                - (pollFragment.localMedias.size());

        bundle.putInt("max_allow_select_Number",
                pollFragment.max);

        pollFragment.performGoAction("gotoAlbum",
                bundle, new ReselectResultListener(this));
        // Dismissed after navigation starts.
        popupWindow.dismiss();
    }
}
