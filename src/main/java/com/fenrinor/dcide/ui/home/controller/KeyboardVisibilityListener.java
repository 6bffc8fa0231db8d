package com.fenrinor.dcide.ui.home.controller;

import android.view.View;
import android.view.ViewTreeObserver;

// keyboard visibility listener
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentFragment fragment;
    final View view;

    KeyboardVisibilityListener(CommentFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Root height minus this view's height; for example, a root of 1920 and a view of 1900
        // gives 20.
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        // a height diff of at most 100 means the keyboard is not shown
        if (heightDiff <= 100) {
            // This listener only ever sets isOriginal to true, never back to false.
            fragment.isOriginal = true;
        }
    }
}
