/*
 * Forwards each tap to the notification fragment's loadMoreHistory, with no checks of its own.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

class NotificationLoadMoreClickListener implements View.OnClickListener {

	final NotificationFragment notificationFragment;

	NotificationLoadMoreClickListener(NotificationFragment outer) {
		this.notificationFragment = outer;
	}

	@Override
	public void onClick(View v) {
		notificationFragment.loadMoreHistory();
	}

}
