package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

/**
 * Opens the category list.
 */
class FittingRoomCategoryClickListener implements View.OnClickListener {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomCategoryClickListener(
			FittingRoomFragment paramFittingRoomFragment) {
		this.fittingRoomFragment = paramFittingRoomFragment;
	}

	public void onClick(View paramView) {
		this.fittingRoomFragment.ShowCategoryList();
	}
}
