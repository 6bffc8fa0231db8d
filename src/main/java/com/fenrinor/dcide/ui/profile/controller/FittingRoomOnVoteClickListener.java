package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomOnVoteClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomOnVoteClickListener(
			FittingRoomFragment paramFittingRoomFragment) {
		this.fittingRoomFragment = paramFittingRoomFragment;
	}

	public void onClick(View paramView) {
		// Applies the "polling" filter and passes this button along.
		this.fittingRoomFragment.setFitterResult(
				this.fittingRoomFragment.btnOnThisVote, "polling");
	}
}
