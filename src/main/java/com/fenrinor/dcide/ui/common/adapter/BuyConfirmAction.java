/*
 * Runs when the confirmation dialog from PollActionHandler is dismissed. It sends the stored
 * decision code for the poll as the logged-in user, and VoteCallback handles the reply. The
 * handler, view and context are kept only so that callback can reach them.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.PollView;

class BuyConfirmAction implements DismissCallback {
    final PollActionHandler owner;
    final Poll poll;
    final String code;
    final PollView dialogView;
    final Context context;

    BuyConfirmAction(PollActionHandler owner,Poll poll, String code, PollView dialogView, Context context){
        this.owner = owner;
        this.poll = poll;
        this.code = code;
        this.dialogView = dialogView;
        this.context = context;
    }
    @Override
    public void onDismissed() {
        DataCallback callback = new VoteCallback(this);
        // User info must be non-null here. The code is the one chosen by bindPollView or
        // unbindPollView: 006001 or 006002.
        new PollActionApi().makeDecision(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(), poll.poll_id,
                code, callback);
    }
}
