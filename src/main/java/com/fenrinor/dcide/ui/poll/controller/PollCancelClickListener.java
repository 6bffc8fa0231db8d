/*
 * Passes a tap on the poll form's cancel control to the fragment's pollCancle method.
 */
package com.fenrinor.dcide.ui.poll.controller;

import android.view.View;

class PollCancelClickListener implements View.OnClickListener {
    final PollFragment fragment;

    PollCancelClickListener(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 我要评论:取消
        this.fragment.pollCancle();
    }
}
