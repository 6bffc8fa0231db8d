package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.profile.TasteVoteHistoryRecord;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Handles one page of vote history. "backward" replaces the shown list and "forward" appends to
 * it; any other direction changes nothing.
 */
class VoteHistoryCallback implements DataCallback {
	final VoteHistoryFragment voteHistoryFragment;
	final String direction;

	VoteHistoryCallback(VoteHistoryFragment paramVoteHistoryFragment,
			String paramString) {
		this.voteHistoryFragment = paramVoteHistoryFragment;
		this.direction = paramString;
	}

	public void handleVoteHistory(int paramInt, String paramString,
			TasteVoteHistoryRecord paramTasteVoteHistoryRecord) {
		// A cache-exception message only schedules message 0 after 500 ms. The list stays as it
		// was and the result code is not checked.
		if (paramString.contains(Constants.cacheExceptionKey)) {
			this.voteHistoryFragment.handler.sendEmptyMessageDelayed(0, 500L);
		} else if (paramInt == 1) {
			if (this.direction.equals("backward")) {
				// The list is cleared first, so a null record leaves it empty.
				this.voteHistoryFragment.tastevotedetails.clear();
				if ((paramTasteVoteHistoryRecord != null)
						&& (paramTasteVoteHistoryRecord.details != null))
					this.voteHistoryFragment.tastevotedetails
							.addAll(paramTasteVoteHistoryRecord.details);
				this.voteHistoryFragment.tasteVotedHistoryAdapter
						.notifyDataSetChanged();
				// The backward path sends message 0 at once. The forward path sends message 1.
				this.voteHistoryFragment.handler.sendEmptyMessageDelayed(0, 0L);
			} else if (this.direction.equals("forward")) {
				Set localHashSet = new HashSet();
				for (Iterator localIterator = this.voteHistoryFragment.tastevotedetails
						.iterator(); localIterator.hasNext();) {
					TasteVoteHistoryRecord.TasteVoteDetails localTasteVoteDetails = (TasteVoteHistoryRecord.TasteVoteDetails) localIterator
							.next();
					localHashSet.add(localTasteVoteDetails.choice_poll_id);
				}
				// drop entries that are already shown
				if ((paramTasteVoteHistoryRecord != null)
						&& (paramTasteVoteHistoryRecord.details != null)) {
					// Walks from the end so that remove(i) never shifts an entry that is still
					// unchecked.
					for (int i = paramTasteVoteHistoryRecord.details.size() - 1; i >= 0; i--) {
						if (localHashSet
								.contains(
										paramTasteVoteHistoryRecord.details.get(i).choice_poll_id))
							paramTasteVoteHistoryRecord.details.remove(i);
					}
				}
				// Appends only what survived the duplicate filter. The record's details list is
				// changed in place.
				if ((paramTasteVoteHistoryRecord != null)
						&& (paramTasteVoteHistoryRecord.details != null)
						&& (paramTasteVoteHistoryRecord.details.size() != 0))
					this.voteHistoryFragment.tastevotedetails
							.addAll(paramTasteVoteHistoryRecord.details);
				this.voteHistoryFragment.tasteVotedHistoryAdapter
						.notifyDataSetChanged();
				this.voteHistoryFragment.handler.sendEmptyMessageDelayed(1, 0L);
			}
		}
	}

	public void onData(int paramInt, String paramString, Object paramObject) {
		handleVoteHistory(paramInt, paramString,
				(TasteVoteHistoryRecord) paramObject);
	}
}
