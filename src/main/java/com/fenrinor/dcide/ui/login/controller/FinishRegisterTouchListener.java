/*
 * Consumes every touch on the views it is attached to by returning true unconditionally, so none
 * of those touches reaches their click handling.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.MotionEvent;
import android.view.View;

// blocks any click events
class FinishRegisterTouchListener implements View.OnTouchListener {
    final FinishRegisterFragment fragment;

    FinishRegisterTouchListener(FinishRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
