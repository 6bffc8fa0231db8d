package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.FavorirePollResponse;
import com.fenrinor.dcide.model.Poll;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Handles one page of favorites. "backward" replaces the list and "forward" appends polls whose
 * poll_id is not yet shown.
 */
class FavoriteLoadCallback implements DataCallback {
	final FavoriteFragment favoriteFragment;
	final String direction;

	FavoriteLoadCallback(FavoriteFragment paramFavoriteFragment,
			String paramString) {
		this.favoriteFragment = paramFavoriteFragment;
		this.direction = paramString;
	}

	public void handleFavoriteResponse(int paramInt, String paramString,
			FavorirePollResponse paramFavorirePollResponse) {
		// A cache exception only stops the indicators after 500 ms. The list and the label stay as
		// they were.
		if (paramString.contains(Constants.cacheExceptionKey)) {
			this.favoriteFragment.handler.sendEmptyMessageDelayed(0, 500L);
		} else if (paramInt == 1) {
			if (paramFavorirePollResponse != null)
				paramFavorirePollResponse.favorites.size();

			if (this.direction.equals("backward")) {
				this.favoriteFragment.favoriteList.clear();
				if (paramFavorirePollResponse != null)
					this.favoriteFragment.favoriteList
							.addAll(paramFavorirePollResponse.favorites);
				this.favoriteFragment.mAdapter_ListGroup
						.notifyDataSetChanged();
				// Backward stops after 2000 ms. Message 0 is then sent a second time at 500 ms
				// further down.
				this.favoriteFragment.handler.sendEmptyMessageDelayed(0, 2000L);
			} else if (this.direction.equals("forward")) {
				Set localHashSet = new HashSet();
				for (Iterator localIterator = this.favoriteFragment.favoriteList
						.iterator(); localIterator.hasNext();) {
					Poll localPoll = (Poll) localIterator.next();
					localHashSet.add(localPoll.poll_id);
				}
				// drop polls that are already shown
				if (paramFavorirePollResponse != null) {
					// Walks downward so that remove(j) never shifts an entry that is still
					// unchecked.
					for (int j = paramFavorirePollResponse.favorites.size() - 1; j >= 0; j--) {
						if (localHashSet
								.contains(paramFavorirePollResponse.favorites
										.get(j).poll_id))
							paramFavorirePollResponse.favorites.remove(j);
					}
				}
				if (paramFavorirePollResponse != null)
					this.favoriteFragment.favoriteList
							.addAll(paramFavorirePollResponse.favorites);
				this.favoriteFragment.mAdapter_ListGroup
						.notifyDataSetChanged();
			}
			// Runs for both directions once the result code is 1.
			this.favoriteFragment.handler.sendEmptyMessageDelayed(0, 500L);
			// total_count is compared as text. The count label is set only when it is not "0" and
			// the list holds something.
			if ((paramFavorirePollResponse != null)
					&& (!paramFavorirePollResponse.total_count.equals("0"))
					&& (this.favoriteFragment.favoriteList.size() != 0))
				this.favoriteFragment.txtViewFavorite.setText("共"
						+ paramFavorirePollResponse.total_count + "个收藏");
		}
	}

	public void onData(int paramInt, String paramString, Object paramObject) {
		handleFavoriteResponse(paramInt, paramString,
				(FavorirePollResponse) paramObject);
	}
}
