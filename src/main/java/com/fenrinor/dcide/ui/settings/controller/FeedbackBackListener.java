/*
 * Back button handler for the feedback screen.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

/**
 * 返回按钮监听
 */
class FeedbackBackListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackBackListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before leaving, using the tapped view, so it does not stay open over
        // the previous screen.
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), v);
        this.fragment.goBack();
    }


}
