package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomExpireClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomExpireClickListener(
			FittingRoomFragment paramFittingRoomFragment) {
		this.fittingRoomFragment = paramFittingRoomFragment;
	}

	public void onClick(View paramView) {
		// Applies the "expire" filter and passes this button along.
		this.fittingRoomFragment.setFitterResult(
				this.fittingRoomFragment.btnNoDcide, "expire");
	}
}
