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
        // max counts the slot that the picked image frees, e.g. with 3 images max is 1. The image
        // is removed only when new picks come back, which are appended at the end, not at position.
        Bundle bundle = new Bundle();
        pollFragment.max = 3
                - (pollFragment.localMedias.size() - 1);

        bundle.putInt("max_allow_select_Number",
                pollFragment.max);

        pollFragment.performGoAction("gotoAlbum",
                bundle, new ReselectResultListener(this));
        // Dismissed after navigation starts.
        popupWindow.dismiss();
    }
}
