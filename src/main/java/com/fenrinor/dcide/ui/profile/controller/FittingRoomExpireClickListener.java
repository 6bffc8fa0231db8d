/*
 * Filter button for ended polls: a click passes the btnNoDcide button and the filter value
 * "expire" to the fragment's setFitterResult.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomExpireClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomExpireClickListener(
			FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void onClick(View v) {
		this.fittingRoomFragment.setFitterResult(
				this.fittingRoomFragment.btnNoDcide, "expire");
	}
}
