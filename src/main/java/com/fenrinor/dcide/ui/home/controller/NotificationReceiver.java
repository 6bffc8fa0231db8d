/*
 * Holds a notification fragment reference, but the onReceive body is empty, so a delivered intent
 * causes no action.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver {

	final NotificationFragment notificationFragment;

	NotificationReceiver(NotificationFragment notificationFragment) {
		this.notificationFragment = notificationFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
