/*
 * Reads the next page of notifications from local storage, continuing from the id in
 * notificationIdSqlite, and appends it to the fragment's list. When no id is stored yet it reads
 * the first page instead. An empty result shows the "nothing" footer rather than changing the
 * list.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.AsyncTask;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Notification;

import java.util.List;

class NotificationSqliteMoreLoadTask extends
		AsyncTask<Void, Void, List<Notification>> {

	final NotificationFragment notificationFragment;

	NotificationSqliteMoreLoadTask(NotificationFragment outer) {
		this.notificationFragment = outer;
	}

	@Override
	protected List<Notification> doInBackground(Void... params) {
		List<Notification> notifications = null;
		// A null or empty id means no page has been read yet, so paging starts from the first
		// page.
		if (notificationFragment.notificationIdSqlite != null
				&& !notificationFragment.notificationIdSqlite.isEmpty()) {
			notifications = notificationFragment
					.fetchDataSqlite(notificationFragment.notificationIdSqlite);
		} else {
			notifications = notificationFragment.fetchDataSqliteFirst();
		}

		// A null fetch result makes this loop throw. The catch then leaves the id unchanged, and
		// null reaches onPostExecute, which shows the footer.
		try{
		for (Notification notification : notifications) {
			notificationFragment.notificationIdSqlite = notification
					.getNotification_id();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return notifications;
	}

	@Override
	protected void onPostExecute(List<Notification> notifications) {
		super.onPostExecute(notifications);
		if (notifications == null || notifications.isEmpty()) {
			notificationFragment.txtNothingFoot.setVisibility(View.VISIBLE);
			notificationFragment.txtNothingFoot
					.setText(notificationFragment.getString(R.string.nothing));
		} else {
			// Appends below the existing rows, then notifies the adapter so the list redraws.
			notificationFragment.notificationList.addAll(notifications);

			notificationFragment.adapter.notifyDataSetChanged();
		}
	}

}
