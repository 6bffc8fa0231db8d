/*
 * Message handler for the favorites list. Message 0 falls out of the switch to reset the refresh
 * header and hide the footer; any other code returns first and does nothing.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class FavoriteHandler extends Handler {
	final FavoriteFragment favoriteFragment;

	FavoriteHandler(FavoriteFragment favoriteFragment) {
		this.favoriteFragment = favoriteFragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 0:
		}
		this.favoriteFragment.refreshListView.resetHeader();
		this.favoriteFragment.refreshListView.hideFooter();
	}
}
