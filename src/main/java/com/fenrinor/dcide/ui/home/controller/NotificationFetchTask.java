/*
 * Queries up to 50 notifications for the given search type and value off the UI thread. It then
 * hands the list to NotificationFetchPostRunnable 1.5 s later and resets the app-wide notification
 * count to zero.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.AsyncTask;
import android.os.Handler;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.NotificationManager;
import com.fenrinor.dcide.model.Notification;

import java.util.List;

class NotificationFetchTask extends
		AsyncTask<Object, Void, List<Notification>> {

	final NotificationFragment notificationFragment;
	final String searchType;
	final String searchValue;

	NotificationFetchTask(NotificationFragment outer, String searchType,
			String searchValue) {
		this.notificationFragment = outer;
		this.searchType = searchType;
		this.searchValue = searchValue;

	}

	@Override
	protected List<Notification> doInBackground(Object... params) {
		final NotificationManager notificationManager = NotificationManager
				.getInstance();
		// This blocking query runs on the background thread, and the limit of 50 caps each fetch.
		final List<Notification> fetchedNotifications = notificationManager
				.queryNewerThan(searchType, searchValue, 50);
		return fetchedNotifications;
	}

	@Override
	protected void onPostExecute(final List<Notification> fetchedList) {
		// Handler is created in onPostExecute, which runs on the UI thread, so the runnable
		// updates views there after 1500 ms.
		new Handler().postDelayed(new NotificationFetchPostRunnable(this,
				fetchedList), 1500);
		AppContext.getInstance().setNotificationCount(0);

	}

}
