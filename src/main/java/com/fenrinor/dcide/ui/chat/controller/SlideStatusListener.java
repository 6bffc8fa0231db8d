/*
 * Keeps at most one session row slid open. Any slide event from another row closes the row
 * recorded on the fragment, and that row is replaced only when the new row reports mode 2.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

import com.fenrinor.dcide.ui.common.SlidingDeleteListView.SlideListener;
import com.fenrinor.dcide.ui.common.SlidingDeleteListView.SlidingItemView;

class SlideStatusListener implements SlideListener {
    final ChatSessionFragment fragment;

    SlideStatusListener(ChatSessionFragment myf) {
        fragment = myf;
    }

    @Override
    public void onSlide(View v, int mode) {
        if (fragment.mLastSlideViewWithStatusOn != null && fragment.mLastSlideViewWithStatusOn != v) {
            fragment.mLastSlideViewWithStatusOn.closeSlide();
        }

        // mode 2: the item has been slid open
        if (mode == 2) {
            fragment.mLastSlideViewWithStatusOn = (SlidingItemView) v;
        }
    }
}
