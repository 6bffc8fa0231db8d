/*
 * A click on the card's timer corner rebuilds the countdown. While time remains, it passes that
 * text, the context and the poll to the action handler.
 */
package com.fenrinor.dcide.ui.common;

import android.view.View;

/**
 * Timer clicking listener in poll view.
 */
class TimerClickListener implements View.OnClickListener {
    final PollView pollView;

    TimerClickListener(PollView pollView) {
        this.pollView = pollView;
    }

    @Override
    public void onClick(View v) {
        StringBuilder countdownText = pollView.buildCountdownText();
        // Null means the poll has ended, so the click does nothing further.
        if (countdownText != null)
            pollView.actionHandler.handlePollAction(countdownText.toString(),
                    pollView.context, pollView.poll);
    }
}
