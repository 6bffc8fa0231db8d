/*
 * Touch listener that consumes every touch reaching its view, so that view's click and long-click
 * handling never runs and the events are not passed up to its parent.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.MotionEvent;
import android.view.View;

class FavoriteTouchConsumeListener implements View.OnTouchListener {
	final FavoriteFragment favoriteFragment;

	FavoriteTouchConsumeListener(FavoriteFragment paramFavoriteFragment) {
		this.favoriteFragment = paramFavoriteFragment;
	}

	/**
	 * Returning true consumes every touch, so the view gets no touch events at all.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}
}
