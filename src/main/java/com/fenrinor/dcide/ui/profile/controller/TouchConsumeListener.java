/*
 * Touch listener that returns true for every event, so the bound view consumes each touch and its
 * own onTouchEvent never runs.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {

    final VoteHistoryFragment fragment;

    TouchConsumeListener(VoteHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
