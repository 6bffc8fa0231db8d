/*
 * Back button on the favorites screen: a click pops the favorites fragment off the back stack.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
	final FavoriteFragment favoriteFragment;

	FavoriteBackClickListener(FavoriteFragment favoriteFragment) {
		this.favoriteFragment = favoriteFragment;
	}

	public void onClick(View v) {
		this.favoriteFragment.popBackStack();
	}
}
