/*
 * Filter button for all polls: a click passes btnSelectedAll and "{}" to setFitterResult; the load
 * callback treats "{}" as no filter.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomSelectAllClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomSelectAllClickListener(
			FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void onClick(View v) {
		this.fittingRoomFragment.setFitterResult(
				this.fittingRoomFragment.btnSelectedAll, "{}");
	}
}
