/*
 * Returning true marks every touch on the view it is set on as handled. The touch is then not
 * passed on to that view's own handling or to views behind it.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final FilterSettingFragment fragment;

    ConsumeTouchListener(FilterSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
