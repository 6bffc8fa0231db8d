/*
 * Submit button handler; every tap calls the feedback fragment's submitFeedback directly, with no
 * checks of its own.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

/**
 * 提交按钮监听
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    FeedbackSubmitListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitFeedback();
    }
}
