/*
 * Result callback for toggling a poll's favorite state. On success it flips the poll's
 * browse_user.favorited flag between "1" and "0" and updates the favorite icon in the given row
 * view to match.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Poll;

class FavoriteCallback implements DataCallback {

	FavoriteCallback(PollActionHandler adapter, Poll poll, View view) {
		this.adapter = adapter;
		this.poll = poll;
		this.view = view;
	}

	final PollActionHandler adapter;
	final Poll poll;
	final View view;

	@Override
	public void onData(int resultCode, String msg, Object data) {

		// Any result code other than 1 leaves both the flag and the icon unchanged.
		if (resultCode == 1) {
			if (poll.browse_user.favorited.equals("1")) {
				poll.browse_user.favorited = "0";
				view.findViewById(R.id.imgView_favorite).setBackgroundResource(
						R.drawable.not_favorite_new);
			} else {
				poll.browse_user.favorited = "1";
				// Only a newly set favorite plays the rotate animation; removing a favorite just
				// swaps the background.
				Animation longAnimation = AnimationUtils.loadAnimation(
						AppContext.getInstance(),
						R.anim.favorityrotate);
				view.findViewById(R.id.imgView_favorite).setBackgroundResource(
						R.drawable.yes_favorite_new);
				view.findViewById(R.id.imgView_favorite).startAnimation(
						longAnimation);

			}
		}

	}

}
