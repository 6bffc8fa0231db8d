/*
 * When no user is logged in, a tap starts the login screen. When one is, the tap records event 14
 * and starts a network fetch of notifications.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.Intent;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.EventTracker;

class NotificationRefreshClickListener implements View.OnClickListener {
	final NotificationFragment notificationFragment;

	NotificationRefreshClickListener(NotificationFragment outer) {
		this.notificationFragment = outer;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLoggedIn()) {
			// The activity is chosen by the action name "goLogin", and SINGLE_TOP reuses an
			// instance already on top instead of stacking another.
			Intent intent2 = new Intent("goLogin").setFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationFragment.startActivityForResult(intent2, 0);
		} else {
			EventTracker.getInstance().recordEvent(14, "");
			notificationFragment.fetchDataHttp();
		}

	}

}
