/*
 * Runnable that scrolls the fragment's scroll view to its bottom edge when run, using fullScroll
 * with FOCUS_DOWN.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final RegisterUserInfoFragment fragment;

    ScrollToBottomRunnable(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void run() {
        fragment.getScrollView().fullScroll(View.FOCUS_DOWN);
    }
}
