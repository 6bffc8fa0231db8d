/*
 * Opens PollInfoActivity from the adapter's activity when a vote-history row is tapped, passing
 * the record's choice_poll_id as the "poll_id" extra. Each bind creates a new listener, so the tap
 * follows the record the row currently shows.
 */
package com.fenrinor.dcide.ui.profile.controller.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrinor.dcide.model.profile.TasteVoteHistoryRecord.TasteVoteDetails;
import com.fenrinor.dcide.ui.profile.controller.PollInfoActivity;

class VoteDetailClickListener implements View.OnClickListener {
    final VoteHistoryAdapter adapter;
    final TasteVoteDetails details;

    VoteDetailClickListener(VoteHistoryAdapter adapter, TasteVoteDetails details) {
        this.adapter = adapter;
        this.details = details;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, PollInfoActivity.class);
        intent.putExtra("poll_id", details.choice_poll_id);
        adapter.activity.startActivity(intent);
    }
}
