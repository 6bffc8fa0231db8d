/*
 * Category button of the fitting room: a click calls the fragment's ShowCategoryList and keeps no
 * state of its own.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FittingRoomCategoryClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomCategoryClickListener(
			FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void onClick(View v) {
		this.fittingRoomFragment.ShowCategoryList();
	}
}
