/*
 * Shows a logged-in user's notifications, mixing locally stored entries with ones fetched from the
 * server. initViewShow resets the screen and picks the source. It loads from the local store
 * through NotificationSqliteFirstLoadTask when the app's message count is zero, and otherwise
 * calls fetchDataHttp, which runs NotificationFetchTask. Pull-down and notifyRefreshData both
 * refetch newer items over the network, while the footer link loads older items from the local
 * store. A receiver for the "login" broadcast is registered in onStart.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.NotificationManager;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.model.Notification;
import com.fenrinor.dcide.ui.home.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BaseFragment implements 
PullRefreshListener, RefreshableItem{
	
	RefreshListView listView;
	private ImageView imgViewNoMsg;
	TextView txtNothing;
	LinearLayout layoutNoMsg;
	private LinearLayout layoutFoot;
	TextView txtNothingFoot;
	List<Notification> notificationList;
	NotificationAdapter adapter;
	/**
	 * Id of the last listed notification, or "2147483647" when the list is empty; set by
	 * fetchDataHttp in the form fetchDataSqlite takes as its older-than bound.
	 */
	String notificationIdSqlite;
	View layoutAnimation;
	/**
	 * Read from AppContext on each initViewShow; zero sends the first load to the local store
	 * instead of the network.
	 */
	private long msgCount;
    public NotificationFragment() {
        super();
        notificationList = new ArrayList<Notification>();
    }
    
	private View.OnClickListener ealierMsgClickLisn = new NotificationRefreshClickListener(this);

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_notification, container,false);
		listView = (RefreshListView) view.findViewById(R.id.listView);
		imgViewNoMsg = (ImageView) view.findViewById(R.id.imgView_no_msg);
		txtNothing = (TextView) view.findViewById(R.id.txt_nothing);
		layoutNoMsg = (LinearLayout) view.findViewById(R.id.layout_no_msg);
		layoutFoot = (LinearLayout) View.inflate(getActivity(), R.layout.notification_foot_load_more, null);
		txtNothingFoot = (TextView) layoutFoot.findViewById(R.id.txt_nothing);
		layoutAnimation = view.findViewById(R.id.layout_animation);
		layoutAnimation.setVisibility(View.GONE);
        listView.addFooterView(layoutFoot);
		listView.setOnRefreshListener(this);
		// The same text view gets this listener in the no-messages state shown to logged-out
		// users.
		txtNothing.setOnClickListener(ealierMsgClickLisn);
        adapter = new NotificationAdapter(getActivity(), notificationList);
        listView.setAdapter(adapter);
        initViewShow();
		return view;
	}
	@Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login");
        // Registered on the application context each time the fragment starts.
        AppContext.getInstance().registerReceiver(receiver, filter);
    }
	 private BroadcastReceiver receiver = new NotificationReceiver(this);
	 /**
	  * Hides all three views and empties the list before choosing a path, so each path starts from
	  * a blank screen. Logged-out users get only the no-messages layout and no request.
	  */
	 final void initViewShow() {
	        AppContext app = AppContext.getInstance();
	        txtNothingFoot.setVisibility(View.GONE);
	        listView.setVisibility(View.GONE);
	        layoutNoMsg.setVisibility(View.GONE);
	        txtNothing.setText(getString(R.string.click_to_see_more));
	        notificationList.clear();
	        adapter.notifyDataSetChanged();
	        msgCount = app.getMessageCount();
	        if (app.isLoggedIn()) {
	            if (msgCount == 0) {
	                loadMoreHistoryFirst();
	            } else {
	                fetchDataHttp();
	            }
	        } else {
	            layoutNoMsg.setVisibility(View.VISIBLE);
	            txtNothing.setText(getString(R.string.click_to_see_more));
	        }
	    }
    /**
     * 通过sqlite去获取所有比该sqlite_id小的信息显示在listview的头上
     */
    final void loadMoreHistory() {
    	// Creates a new task on each call, since an AsyncTask instance can be executed only once.
    	new NotificationSqliteMoreLoadTask(this).execute();
    }
    private void loadMoreHistoryFirst() {
    	new NotificationSqliteFirstLoadTask(this).execute();
    }
    /**
     * Dereferences getUserInfo(), so call it only while a user is logged in.
     */
    final List<Notification> fetchDataSqlite(String notification_id_sqlite) {
        return NotificationManager.getInstance().queryOlderThan(getActivity(),
            AppContext.getInstance().getUserInfo().getUserId(),
            notification_id_sqlite);
    }
    
    /**
     * Has the same logged-in precondition as fetchDataSqlite, and queries this receiver's stored
     * notifications with no id bound.
     */
    final List<Notification> fetchDataSqliteFirst() {
        return NotificationManager.getInstance().queryByReceiver(getActivity(),
            AppContext.getInstance().getUserInfo().getUserId());
    }
    /**
     * Attaches a new NotificationLoadMoreClickListener to the footer text each time it is called.
     */
    final void showListViewFirst() {
        layoutNoMsg.setVisibility(View.GONE);
        layoutFoot.setVisibility(View.VISIBLE);
        txtNothingFoot.setText(getString(R.string.click_to_see_more));
        txtNothingFoot.setVisibility(View.VISIBLE);
        listView.resetHeader();
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        txtNothingFoot.setOnClickListener(new NotificationLoadMoreClickListener(this));
    }
    
    /**
     * Requests notifications newer than the first list item's id, or than "0" when the list is
     * empty.
     */
    final void fetchDataHttp() {
        layoutNoMsg.setVisibility(View.GONE);
        layoutFoot.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.finishRefreshDelayed();
        listView.setSelection(0);
        // Any exception while setting up the request is only logged, and the screen stays in the
        // state set above.
        try {
            AppContext app = AppContext.getInstance();
            if (app.isLoggedIn() && app.getUserInfo() != null) {
                String userId = app.getUserInfo().getUserId();
                // "Newer than" the first item's id; an empty list asks for everything above 0.
                String notification_id = "0";
                if (notificationList != null && notificationList.size() != 0) {
                    notification_id = notificationList.get(0).getNotification_id();
                }
                notificationIdSqlite = "2147483647";
                if (notificationList != null && notificationList.size() != 0) {
                    notificationIdSqlite = notificationList.get(notificationList.size() - 1)
                        .getNotification_id();
                }
                new NotificationFetchTask(this, userId, notification_id).execute();
            } else {
                // With no logged-in user it falls back to the reset screen instead of sending a
                // request.
                initViewShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onScroolStop(int x) {
	}

	@Override
	public void onDownRefresh() {
		fetchDataHttp();
	}

	@Override
	public void onLoadMoring() {
		// Only records the event; older entries load from the footer link, not from this gesture.
		EventTracker.getInstance().recordEvent(15, "");
	}

	@Override
	public void notifyRefreshData() {
		fetchDataHttp();
	}
}
