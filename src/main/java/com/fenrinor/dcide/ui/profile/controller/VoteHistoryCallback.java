/*
 * Applies a page of taste-vote history to the fragment's detail list. A backward load replaces the
 * list, and a forward load appends only entries whose choice_poll_id is not already shown.
 * Afterwards message 0 (backward) or 1 (forward) goes to the fragment's handler with no delay. A
 * message containing the cache-exception key only sends message 0 after 500 ms.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.profile.TasteVoteHistoryRecord;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class VoteHistoryCallback implements DataCallback {
	final VoteHistoryFragment voteHistoryFragment;
	final String direction;

	VoteHistoryCallback(VoteHistoryFragment voteHistoryFragment,
			String direction) {
		this.voteHistoryFragment = voteHistoryFragment;
		this.direction = direction;
	}

	public void handleVoteHistory(int status, String message,
			TasteVoteHistoryRecord record) {
		// When the status is not 1 and the key is absent, no message is sent from here.
		if (message.contains(Constants.cacheExceptionKey)) {
			this.voteHistoryFragment.handler.sendEmptyMessageDelayed(0, 500L);
		} else if (status == 1) {
			if (this.direction.equals("backward")) {
				// The list is cleared before the null check, so a successful backward load with no
				// details empties the list.
				this.voteHistoryFragment.tastevotedetails.clear();
				if ((record != null)
						&& (record.details != null))
					this.voteHistoryFragment.tastevotedetails
							.addAll(record.details);
				this.voteHistoryFragment.tasteVotedHistoryAdapter
						.notifyDataSetChanged();
				this.voteHistoryFragment.handler.sendEmptyMessageDelayed(0, 0L);
			} else if (this.direction.equals("forward")) {
				// Collects the shown choice_poll_ids. For example, with 3 and 5 shown and a page
				// of 5 and 6, only 6 is added.
				Set shownChoicePollIds = new HashSet();
				for (Iterator iterator = this.voteHistoryFragment.tastevotedetails
						.iterator(); iterator.hasNext();) {
					TasteVoteHistoryRecord.TasteVoteDetails detail = (TasteVoteHistoryRecord.TasteVoteDetails) iterator
							.next();
					shownChoicePollIds.add(detail.choice_poll_id);
				}
				// drop entries that are already shown
				if ((record != null)
						&& (record.details != null)) {
					// Walks from the end so that each removal leaves the indices still to check in
					// place.
					for (int i = record.details.size() - 1; i >= 0; i--) {
						if (shownChoicePollIds
								.contains(
										record.details.get(i).choice_poll_id))
							record.details.remove(i);
					}
				}
				if ((record != null)
						&& (record.details != null)
						&& (record.details.size() != 0))
					this.voteHistoryFragment.tastevotedetails
							.addAll(record.details);
				this.voteHistoryFragment.tasteVotedHistoryAdapter
						.notifyDataSetChanged();
				// Forward loads send message 1 while backward loads send 0; the fragment's handler
				// decides what each does.
				this.voteHistoryFragment.handler.sendEmptyMessageDelayed(1, 0L);
			}
		}
	}

	public void onData(int status, String message, Object data) {
		handleVoteHistory(status, message,
				(TasteVoteHistoryRecord) data);
	}
}
