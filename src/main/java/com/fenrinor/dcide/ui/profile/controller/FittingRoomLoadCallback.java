/*
 * Applies a page of fitting-room polls to the fragment's poll list, using the fragment's current
 * direction and filter. A backward load replaces the list, and a forward load appends only polls
 * not already shown. A successful response also updates the category count. Every call ends by
 * queuing message 0 after 500 ms to close the refresh state.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.FittingRoomResponse;
import com.fenrinor.dcide.model.Poll;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class FittingRoomLoadCallback implements DataCallback {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomLoadCallback(
			FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void handleFittingRoomResponse(int status, String message,
			FittingRoomResponse response) {
		if (message.contains(Constants.cacheExceptionKey)) {
			this.fittingRoomFragment.handler.sendEmptyMessageDelayed(0, 500L);
		} else {
			if (status == 1) {
				if (this.fittingRoomFragment.direction.equals("backward")) {
					// The list is replaced when the page has polls or a filter other than "{}" is
					// active. So an empty unfiltered page keeps the old polls, while an empty
					// filtered page clears them.
					if (((response != null) && (response.polls
							.size() > 0))
							|| (!this.fittingRoomFragment.filter.equals("{}"))) {
						this.fittingRoomFragment.pollList.clear();
						this.fittingRoomFragment.pollList
								.addAll(response.polls);
					}
					this.fittingRoomFragment.pollListAdapter.notifyDataSetChanged();
				} else if (this.fittingRoomFragment.direction.equals("forward")) {
					// Dedups by poll id; removal runs from the end so that indices still to check
					// stay in place.
					Set shownPollIds = new HashSet();
					for (Iterator iterator = this.fittingRoomFragment.pollList
							.iterator(); iterator.hasNext();) {
						Poll poll = (Poll) iterator.next();
						shownPollIds.add(poll.poll_id);
					}
					if (response != null) {
						// drop polls that are already shown
						for (int i = response.polls.size() - 1; i >= 0; i--) {
							if (shownPollIds
									.contains(response.polls.get(i).poll_id))
								response.polls.remove(i);
						}
						this.fittingRoomFragment.pollList
								.addAll(response.polls);
					}
					this.fittingRoomFragment.pollListAdapter.notifyDataSetChanged();
				}
				// Passes the current filter and the server's total_count to setFitterCatagory,
				// which updates the count.
				if (response != null)
					this.fittingRoomFragment.setFitterCatagory(
							this.fittingRoomFragment.filter,
							response.total_count);
			}
			// Also runs when the status is not 1, so the refresh header is closed even when
			// nothing was loaded.
			this.fittingRoomFragment.handler.sendEmptyMessageDelayed(0, 500L);
		}
	}

	public void onData(int status, String message, Object data) {
		handleFittingRoomResponse(status, message,
				(FittingRoomResponse) data);
	}
}
