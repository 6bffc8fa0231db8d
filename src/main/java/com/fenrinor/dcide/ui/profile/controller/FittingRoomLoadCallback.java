package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.FittingRoomResponse;
import com.fenrinor.dcide.model.Poll;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Direction and filter are read from the fragment when the result arrives, not when the request
 * was made.
 */
class FittingRoomLoadCallback implements DataCallback {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomLoadCallback(
			FittingRoomFragment paramFittingRoomFragment) {
		this.fittingRoomFragment = paramFittingRoomFragment;
	}

	public void handleFittingRoomResponse(int paramInt, String paramString,
			FittingRoomResponse paramFittingRoomResponse) {
		if (paramString.contains(Constants.cacheExceptionKey)) {
			this.fittingRoomFragment.handler.sendEmptyMessageDelayed(0, 500L);
		} else {
			if (paramInt == 1) {
				// With no filter ("{}"), an empty result keeps the current list. A non-empty
				// result, or any other filter, replaces it.
				if (this.fittingRoomFragment.direction.equals("backward")) {
					if (((paramFittingRoomResponse != null) && (paramFittingRoomResponse.polls
							.size() > 0))
							|| (!this.fittingRoomFragment.filter.equals("{}"))) {
						this.fittingRoomFragment.pollList.clear();
						this.fittingRoomFragment.pollList
								.addAll(paramFittingRoomResponse.polls);
					}
					this.fittingRoomFragment.pollListAdapter.notifyDataSetChanged();
				} else if (this.fittingRoomFragment.direction.equals("forward")) {
					Set localHashSet = new HashSet();
					for (Iterator localIterator = this.fittingRoomFragment.pollList
							.iterator(); localIterator.hasNext();) {
						Poll localPoll = (Poll) localIterator.next();
						localHashSet.add(localPoll.poll_id);
					}
					if (paramFittingRoomResponse != null) {
						// drop polls that are already shown
						for (int i = paramFittingRoomResponse.polls.size() - 1; i >= 0; i--) {
							if (localHashSet
									.contains(paramFittingRoomResponse.polls.get(i).poll_id))
								paramFittingRoomResponse.polls.remove(i);
						}
						this.fittingRoomFragment.pollList
								.addAll(paramFittingRoomResponse.polls);
					}
					this.fittingRoomFragment.pollListAdapter.notifyDataSetChanged();
				}
				// Updates the category display with the current filter and the total count from
				// the response.
				if (paramFittingRoomResponse != null)
					this.fittingRoomFragment.setFitterCatagory(
							this.fittingRoomFragment.filter,
							paramFittingRoomResponse.total_count);
			}
			// Indicators stop after 500 ms even when the result code is not 1.
			this.fittingRoomFragment.handler.sendEmptyMessageDelayed(0, 500L);
		}
	}

	public void onData(int paramInt, String paramString, Object paramObject) {
		handleFittingRoomResponse(paramInt, paramString,
				(FittingRoomResponse) paramObject);
	}
}
