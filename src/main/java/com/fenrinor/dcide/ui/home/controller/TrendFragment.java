/*
 * Shows the trend poll list with pull-to-refresh and load-more. Each path sets the paging
 * direction, and refreshes reset the cursor, before initdata requests polls through PollApi.
 * TrendDataCallback receives the reply, and TrendHandler receives delayed messages. On first show,
 * when there is no network and no cached trends, the no-network card appears and nothing is
 * fetched.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.poll.PollApi;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PollFilter;
import com.fenrinor.dcide.model.PollResponse;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.common.adapter.PollListAdapter;
import com.fenrinor.dcide.util.NetworkUtils;
import com.fenrinor.dcide.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TrendFragment extends BaseFragment implements
		PullRefreshListener,RefreshableItem {
	RefreshListView listView;
	List<Poll> pollList;
	PollListAdapter mAdapter_ListGroup;
	TextView txtViewNoNetCard;
	TextView txtViewNoSearchCard;
	/**
	 * Set to true only by notifyRefreshData, and to false by the user's pull and load-more
	 * actions.
	 */
	private boolean fitterRefresh;
	/**
	 * Sent as the paging cursor with each request. The top-refresh paths reset it to "0", while
	 * onLoadMoring sends it unchanged.
	 */
	String cursor="0";
	private final int RefreshTop = 0;
	private View noNetWork,pollTrendLayout;
	@Override
	public void onDownRefresh() {
		fitterRefresh=false;
		direction="backward";
		this.cursor="0";
		 EventTracker.getInstance().recordEvent(6, "");
		initdata();
		// Message 0 stops the spinners, also when no answer came within 4 s.
		handler.sendEmptyMessageDelayed(0, 4000);
	}

	@Override
	public void onScroolStop(int speed) {

	}

	@Override
	public void onLoadMoring() {
		fitterRefresh=false;
		direction="forward";
		 EventTracker.getInstance().recordEvent(7, "");
		initdata();
	}
	/**
	 * Returns false on every path, so onCreateView always returns pollTrendLayout.
	 */
	private boolean firstFetchData() {
		boolean networkOn = NetworkUtils.isNetworkAvailable(getActivity());
		if (!networkOn) {

			// When offline, a stored "istrendcache" flag still lets initdata run. The flag
			// defaults to false.
			boolean isTrendCache = PrefsUtil.getBoolean(getActivity(),
					"istrendcache", false);
			if (!isTrendCache) {
				txtViewNoNetCard.setVisibility(View.VISIBLE);
			} else {
				initdata();
			}
		} else {
			initdata();
		}
		return false;
	}
	Handler handler = new TrendHandler(this);
	
	String direction="backward";
	public void initdata(){
		// The trend page uses filter slot 0, its tab index, where the filter screen saves it. A
		// missing filter becomes an empty PollFilter, and requests fetch 20 polls.
		PollFilter gpfilter=AppContext.getInstance().getPollFilters().get(0);
		if(gpfilter==null){
			gpfilter=new PollFilter();
		}
		UserInfo userInfo = AppContext.getInstance().getUserInfo();
		// A logged-out user is sent as id "0".
		new PollApi().getTrendPolls(getActivity(),
				userInfo == null ? "0" : userInfo.getUserId(), cursor, "20",
				AppContext.getInstance().getCurrencyCode(), gpfilter,
				dataHandler);
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		EventTracker.getInstance().recordEvent(5,"");
		pollTrendLayout = inflater.inflate(
				R.layout.poll_trend_layout, container, false);
		listView = (RefreshListView) pollTrendLayout.findViewById(R.id.refreshlistview);
		txtViewNoSearchCard = (TextView) pollTrendLayout.findViewById(R.id.txtViewNoSearchCard);
		txtViewNoNetCard = (TextView)pollTrendLayout. findViewById(R.id.txtViewNoNetCard);
		listView.setOnRefreshListener(this);

		pollList = new ArrayList<Poll>();

		mAdapter_ListGroup = new PollListAdapter(pollList);
		// 初始化对象适配器
		listView.setAdapter(mAdapter_ListGroup);

		listView.finishRefreshDelayed();
		return firstFetchData() ? noNetWork : pollTrendLayout;

	}

	
	@Override
	public void notifyRefreshData() {
		fitterRefresh=true;
		direction="backward";
		this.cursor="0";
		// The list scrolls to the top before reloading, and requestFocusFromTouch lets
		// setSelection(0) apply while the list is in touch mode.
		listView.requestFocusFromTouch();
		listView.setSelection(0);
		listView.finishRefreshDelayed();
        initdata();
		

	}
	
	/**
	 * Receives the PollApi reply for each request made by initdata.
	 */
	DataCallback<PollResponse> dataHandler=new TrendDataCallback(this);
	
}
