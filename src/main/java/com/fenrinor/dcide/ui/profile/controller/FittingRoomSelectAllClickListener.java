package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomSelectAllClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomSelectAllClickListener(
			FittingRoomFragment paramFittingRoomFragment) {
		this.fittingRoomFragment = paramFittingRoomFragment;
	}

	public void onClick(View paramView) {
		// "{}" is the empty filter, which shows every poll.
		this.fittingRoomFragment.setFitterResult(
				this.fittingRoomFragment.btnSelectedAll, "{}");
	}
}
