package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

/**
 * The back button leaves the favorites screen by popping the fragment.
 */
class FavoriteBackClickListener implements View.OnClickListener {
	final FavoriteFragment favoriteFragment;

	FavoriteBackClickListener(FavoriteFragment paramFavoriteFragment) {
		this.favoriteFragment = paramFavoriteFragment;
	}

	public void onClick(View paramView) {
		this.favoriteFragment.popBackStack();
	}
}
