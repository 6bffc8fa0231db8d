/*
 * Filter button for polls still running: a click passes btnOnThisVote and the filter value
 * "polling" to the fragment's setFitterResult.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomOnVoteClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomOnVoteClickListener(
			FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void onClick(View v) {
		this.fittingRoomFragment.setFitterResult(
				this.fittingRoomFragment.btnOnThisVote, "polling");
	}
}
