/*
 * Message handler for the fitting room list. Message 0 closes the refresh state by resetting the
 * list header and hiding its footer; any other code returns first and does nothing.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class FittingRoomHandler extends Handler {
	final FittingRoomFragment fittingRoomFragment;

	FittingRoomHandler(FittingRoomFragment fittingRoomFragment) {
		this.fittingRoomFragment = fittingRoomFragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 0:
		}
		this.fittingRoomFragment.listView.resetHeader();
		this.fittingRoomFragment.listView.hideFooter();
	}
}
