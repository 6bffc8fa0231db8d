/*
 * Clear button handler that empties the fragment's edtAccount field; setting empty text also fires
 * any text watchers attached to it.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

/**
 * 清空输入框监听
 */
class FeedbackClearListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    FeedbackClearListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.edtAccount.setText("");

    }
}
