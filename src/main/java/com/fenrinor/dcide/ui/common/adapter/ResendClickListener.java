/*
 * Resend button on a failed publishing row: submits the stored PubPoll to PollTaskManager again,
 * then at once gives the row the in-progress look that bindPublishingPoll uses for every status
 * other than 4.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.business.poll2.PollTaskManager;
import com.fenrinor.dcide.model.PubPoll;

class ResendClickListener implements View.OnClickListener {
    final PollListAdapter adapter;
    final PubPoll poll;
    final TextView statusText;
    final String statusString;
    final ImageButton deleteButton;
    final ImageButton resendButton;

    ResendClickListener(PollListAdapter adapter, PubPoll poll, TextView statusText, String statusString, ImageButton deleteButton, ImageButton resendButton) {
        this.adapter = adapter;
        this.poll = poll;
        this.statusText = statusText;
        this.statusString = statusString;
        this.deleteButton = deleteButton;
        this.resendButton = resendButton;
    }

    @Override
    public void onClick(View v) {
        PollTaskManager.getInstance().submitPoll(poll);
        // statusString is the publishing text passed in by PollListAdapter; the grey colour and
        // the invisible buttons match that state until the row is bound again.
        statusText.setText(statusString);
        statusText.setTextColor(Color.rgb(166, 166, 166));
        deleteButton.setVisibility(View.INVISIBLE);
        resendButton.setVisibility(View.INVISIBLE);
    }
}
