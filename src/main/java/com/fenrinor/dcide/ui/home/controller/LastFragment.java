/*
 * Shows the latest polls in a pull-to-refresh list, filtered by the filter saved in slot 1. Every
 * request goes through fetchData, which pages by poll id instead of by cursor. The cursor stays
 * "0", lastPollId is the id of the last list item, and direction says which way to read. Pull-down
 * and notifyRefreshData ask "backward", and load-more asks "forward". Results arrive in
 * dataHandler, a LastPollListCallback bound to this fragment.
 */
package com.fenrinor.dcide.ui.home.controller;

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

public class LastFragment extends BaseFragment implements PullRefreshListener,
		RefreshableItem {

	private boolean fitterRefresh;
	RefreshListView listView;
	List<Poll> pollList;
	PollListAdapter mAdapter_ListGroup;
	private final int RefreshTop = 0;
	Handler handler = new LastPollHandler(this);
	/**
	 * Read by fetchData; each refresh or load-more entry point sets it before calling fetchData.
	 */
	String direction = "backward";
	private View fragmentlayout;
	TextView txtViewNoSearchCard,txtViewNoNetCard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentlayout = inflater.inflate(R.layout.poll_latest_layout, container, false);
		listView = (RefreshListView) fragmentlayout.findViewById(R.id.latest_hot);

		txtViewNoSearchCard = (TextView) fragmentlayout.findViewById(R.id.txtViewNoSearchCard);
		txtViewNoNetCard = (TextView) fragmentlayout.findViewById(R.id.txtViewNoNetCard);
		
		listView.setOnRefreshListener(this);
		// A new empty list is made each time the view is created, so the first request pages from
		// Integer.MAX_VALUE.
		pollList = new ArrayList<Poll>();
		mAdapter_ListGroup = new PollListAdapter(pollList);
		listView.setAdapter(mAdapter_ListGroup);
		firstFetchData();
		listView.finishRefreshDelayed();
		return fragmentlayout;
	}

	private boolean firstFetchData() {
		txtViewNoNetCard.setVisibility(View.GONE);
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
			// Offline without the "islastpollcache" flag, it only shows the no-network card;
			// otherwise it fetches as when online. It returns false in every branch.
			if(!PrefsUtil.getBoolean(getActivity(), "islastpollcache", false)){
				txtViewNoNetCard.setVisibility(View.VISIBLE);
			}else{
				fetchData();
			}
		}else{ 
			fetchData();
		}
		return false;
	}

	/** 获取最新投票 */
	public void fetchData() {
		// 筛选: slot 1, this tab's index, where the filter screen saves it
		PollFilter filter = AppContext.getInstance().getPollFilters().get(1);
		UserInfo userInfo = AppContext.getInstance().getUserInfo();
		if (filter == null){
			filter = new PollFilter();
		} 

		PollApi api = new PollApi();
		// A logged-out user is sent as a null id; the page size is fixed at 20.
		api.getLatestPolls(getActivity(), //Context context, 
				userInfo == null ? null : userInfo.getUserId(), //String userId,
				direction, //String direction,// forward, backward
				"0", //String cursor,
				getMinPollId(),//String lastPollId,
				"20", //String pageSize,
				AppContext.getInstance().getCurrencyCode(), //GlobalParams params,
				filter,//PollFilter filter,
				dataHandler); //DataCallback callback
		
	}

	/**
	 * Returns the last item's poll_id as a string, or Integer.MAX_VALUE when the list is empty.
	 * Example: a list ending with poll 980 gives "980", and an empty list gives "2147483647".
	 */
	String getMinPollId() {
		if (pollList == null || pollList.size() == 0)
			// lastpollid
			return 2147483647 + "";
		else
			return pollList.get(pollList.size() - 1).poll_id + "";
	}

	/**
	 * Assigned during construction, before any lifecycle call, so fetchData never sees it null.
	 */
	DataCallback<PollResponse> dataHandler = new LastPollListCallback(this);
	
	@Override
	public void onDownRefresh() {
		fitterRefresh = false;
		direction = "backward";
		EventTracker.getInstance().recordEvent(9, "");
		fetchData();
		// Posts message RefreshTop (0) to handler after four seconds, whether or not the request
		// has returned.
		handler.sendEmptyMessageDelayed(RefreshTop, 4000);

	}

	@Override
	public void onScroolStop(int x) {
	}

	@Override
	public void onLoadMoring() {
		fitterRefresh = false;
		direction = "forward";
		fetchData();
	}

	@Override
	public void notifyRefreshData() {
		EventTracker.getInstance().recordEvent(8, "");
		
		direction = "backward";
		fitterRefresh = true;
		listView.requestFocusFromTouch();
		listView.setSelection(0);
		listView.finishRefreshDelayed();
		// 获取http最新数据
		fetchData();
	}

}
