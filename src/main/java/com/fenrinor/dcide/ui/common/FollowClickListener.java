/*
 * A click on the follow icon goes to the action handler's unbindPoll with the card's root view
 * when a user is signed in. Otherwise it starts the goLogin intent action.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Intent;
import android.view.View;

import com.fenrinor.dcide.AppContext;

/**
 * Follow clicking listener.
 */
class FollowClickListener implements View.OnClickListener {
    final PollView pollView;

    FollowClickListener(PollView pollView) {
        this.pollView = pollView;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isLoggedIn()) {
            pollView.actionHandler.unbindPoll(pollView.poll, pollView.rootView);
        } else {
            // SINGLE_TOP keeps a login screen that is already on top from being launched a second
            // time.
            Intent loginIntent = new Intent("goLogin");
            pollView.context.startActivity(loginIntent.setFlags(Intent
                    .FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
