/*
 * Reads the first page of notifications from local storage off the UI thread. It then replaces the
 * fragment's list with that page, or shows the "nothing" notice when there is none. Either way it
 * hides the loading animation.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.AsyncTask;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Notification;

import java.util.List;

class NotificationSqliteFirstLoadTask extends
		AsyncTask<Void, Void, List<Notification>> {

	final NotificationFragment notificationFragment;

	NotificationSqliteFirstLoadTask(NotificationFragment outer) {
		this.notificationFragment = outer;
	}

	@Override
	protected List<Notification> doInBackground(Void... params) {
		List<Notification> notifications = notificationFragment
				.fetchDataSqliteFirst();
		// Empty results are turned into null. On success the loop leaves notificationIdSqlite at
		// the last entry's id, which is where the next page starts.
		if (notifications == null || notifications.isEmpty()) {
			notifications = null;
		} else {
			for (Notification notification : notifications) {
				notificationFragment.notificationIdSqlite = notification
						.getNotification_id();
			}
		}

		return notifications;
	}

	@Override
	protected void onPostExecute(List<Notification> notifications) {
		super.onPostExecute(notifications);

		if (notifications == null || notifications.isEmpty()) {
			notificationFragment.layoutNoMsg.setVisibility(View.VISIBLE);
			notificationFragment.txtNothing.setText(notificationFragment
					.getString(R.string.nothing));
		} else {
			// Clearing before addAll makes this a replace rather than an append, so a repeated
			// first load does not duplicate rows.
			notificationFragment.notificationList.clear();
			notificationFragment.notificationList.addAll(notifications);

			notificationFragment.showListViewFirst();

		}
		notificationFragment.layoutAnimation.setVisibility(View.GONE);
	}

}
