/*
 * Applies the result of a notification fetch to the notification fragment. It either prepends the
 * fetched items or, when nothing was fetched and the list is empty, shows the "nothing" notice. In
 * both cases it then hides the loading animation, resets the list header, hides the activity's
 * dynamic tips badge and refreshes the adapter. Finally it records the last entry's id for local
 * paging.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Notification;

import java.util.List;

class NotificationFetchPostRunnable implements Runnable {
	final NotificationFetchTask fetchTask;
	final List fetchedList;

	NotificationFetchPostRunnable(NotificationFetchTask fetchTask,
			List fetchedList) {
		this.fetchTask = fetchTask;
		this.fetchedList = fetchedList;
	}

	@Override
	public void run() {
		if (fetchedList == null || fetchedList.isEmpty()) {
			if (fetchTask.notificationFragment.notificationList.size() == 0) {
				fetchTask.notificationFragment.layoutNoMsg
						.setVisibility(View.VISIBLE);
				fetchTask.notificationFragment.txtNothing.setText(fetchTask.notificationFragment
						.getString(R.string.nothing));
			}
		} else {

			// Inserting at index 0 puts fetched items above those already listed, in their fetched
			// order.
			fetchTask.notificationFragment.notificationList.addAll(0,
					fetchedList);
			fetchTask.notificationFragment.showListViewFirst();

		}
		fetchTask.notificationFragment.layoutAnimation.setVisibility(View.GONE);
		fetchTask.notificationFragment.showListViewFirst();
		fetchTask.notificationFragment.listView.resetHeader();
		// The activity is only touched while the fragment is attached, because getActivity()
		// returns null otherwise.
		if (fetchTask.notificationFragment.isAdded()) {
			fetchTask.notificationFragment.getActivity()
					.findViewById(R.id.txtView_dynamictips_icon)
					.setVisibility(View.GONE);
		}
		fetchTask.notificationFragment.adapter.notifyDataSetChanged();
		if (fetchTask.notificationFragment.notificationList.size() == 0) {
			fetchTask.notificationFragment.initViewShow();
		} else {
			try {
				// The loop leaves notificationIdSqlite holding the id of the final list entry,
				// which NotificationSqliteMoreLoadTask pages from.
				for (Notification n : fetchTask.notificationFragment.notificationList) {
					fetchTask.notificationFragment.notificationIdSqlite = n
							.getNotification_id();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
