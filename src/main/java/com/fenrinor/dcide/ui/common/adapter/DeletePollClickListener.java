/*
 * Click handler for the delete card row: calls setFavorite with the action "delete" for this
 * poll's poll_id and the current user, and lets DeletePollCallback remove the row once the call
 * reports result 1.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.poll.PollActionApi;
import com.fenrinor.dcide.model.Poll;

class DeletePollClickListener implements View.OnClickListener {
    final PollListAdapter adapter;
    private Poll poll;
    int position;

    public DeletePollClickListener(PollListAdapter adapter, Poll poll, int position) {
        this.adapter = adapter;
        this.poll = poll;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PollActionApi poi = new PollActionApi();
        poi.setFavorite(AppContext.getInstance(), AppContext.getInstance().getUserInfo().getUserId(), poll.poll_id, "delete", new DeletePollCallback(this));
    }
}
