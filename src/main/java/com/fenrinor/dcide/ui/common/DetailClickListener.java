/*
 * Any click opens the poll of the card this listener was built for, through that card's action
 * handler and context.
 */
package com.fenrinor.dcide.ui.common;

import android.view.View;

/**
 * Detail clicking listener
 */
class DetailClickListener implements View.OnClickListener {
    final PollView pollView;

    DetailClickListener(PollView pollView) {
        this.pollView = pollView;
    }

    @Override
    public void onClick(View v) {
        pollView.actionHandler.openPoll(pollView.poll, pollView.context);
    }
}
