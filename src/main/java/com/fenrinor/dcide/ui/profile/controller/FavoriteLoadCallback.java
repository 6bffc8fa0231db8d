/*
 * Applies one page of favorite polls to the favorites list. A "backward" load replaces the list,
 * while a "forward" load appends only polls whose ids are not already shown. Afterwards a delayed
 * message 0 closes the refresh header and footer, and the count label is updated.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.FavorirePollResponse;
import com.fenrinor.dcide.model.Poll;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class FavoriteLoadCallback implements DataCallback {
	final FavoriteFragment favoriteFragment;
	final String direction;

	FavoriteLoadCallback(FavoriteFragment favoriteFragment,
			String direction) {
		this.favoriteFragment = favoriteFragment;
		this.direction = direction;
	}

	public void handleFavoriteResponse(int status, String message,
			FavorirePollResponse response) {
		// When the message carries the cache-exception key, the list is left as it is and only the
		// refresh state is closed; message must not be null.
		if (message.contains(Constants.cacheExceptionKey)) {
			this.favoriteFragment.handler.sendEmptyMessageDelayed(0, 500L);
		} else if (status == 1) {
			if (response != null)
				response.favorites.size();

			if (this.direction.equals("backward")) {
				this.favoriteFragment.favoriteList.clear();
				if (response != null)
					this.favoriteFragment.favoriteList
							.addAll(response.favorites);
				this.favoriteFragment.mAdapter_ListGroup
						.notifyDataSetChanged();
				// On a backward load a second close message is also queued after 500 ms below;
				// each one only resets the header and footer.
				this.favoriteFragment.handler.sendEmptyMessageDelayed(0, 2000L);
			} else if (this.direction.equals("forward")) {
				// Ids on screen are collected first. For example, with shown ids 7 and 8 and a
				// page of 8 and 9, only 9 is added.
				Set shownPollIds = new HashSet();
				for (Iterator iterator = this.favoriteFragment.favoriteList
						.iterator(); iterator.hasNext();) {
					Poll poll = (Poll) iterator.next();
					shownPollIds.add(poll.poll_id);
				}
				// drop polls that are already shown
				if (response != null) {
					// Removes from the end so that each removal does not shift the indices still
					// to check.
					for (int j = response.favorites.size() - 1; j >= 0; j--) {
						if (shownPollIds
								.contains(response.favorites
										.get(j).poll_id))
							response.favorites.remove(j);
					}
				}
				if (response != null)
					this.favoriteFragment.favoriteList
							.addAll(response.favorites);
				this.favoriteFragment.mAdapter_ListGroup
						.notifyDataSetChanged();
			}
			this.favoriteFragment.handler.sendEmptyMessageDelayed(0, 500L);
			// The label is set only when the server count is not "0" and the list is non-empty;
			// otherwise it keeps its old text.
			if ((response != null)
					&& (!response.total_count.equals("0"))
					&& (this.favoriteFragment.favoriteList.size() != 0))
				this.favoriteFragment.txtViewFavorite.setText("共"
						+ response.total_count + "个收藏");
		}
	}

	public void onData(int status, String message, Object data) {
		handleFavoriteResponse(status, message,
				(FavorirePollResponse) data);
	}
}
