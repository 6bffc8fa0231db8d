/*
 * Shows the followed-polls feed in a pull-to-refresh list and keeps it in step with the server and
 * with polls that are still being published. onCreateView builds the list and its adapter over the
 * shared pollList. It then makes a first request, unless there is no network and no cached follow
 * data. Pull-down, filter change and load-more all go through initdata, which sends the cursor and
 * hands a "top" or "bottom" direction to PollListCallback. handlerPollTask puts this user's
 * pending publish tasks from PollTaskManager at the head of a list, and onCreate registers
 * publishHandler with that manager.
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
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.poll.PollApi;
import com.fenrinor.dcide.business.poll2.PollTaskManager;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.PollFilter;
import com.fenrinor.dcide.model.PubPoll;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.ui.common.adapter.PollListAdapter;
import com.fenrinor.dcide.util.NetworkUtils;
import com.fenrinor.dcide.util.PrefsUtil;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class FollowPollFragment extends BaseFragment implements PullRefreshListener, RefreshableItem{
    RefreshListView listView;
    TextView textViewTips;
    List<Poll> pollList;
    PollListAdapter mAdapter_ListGroup;
    /**
     * Paging cursor sent with each request; "0" asks from the start, and both refresh paths reset
     * it to that.
     */
    String cursor = "0";
	private final int RefreshTop = 0;
	private final int UPDATE = 3;

	Handler handler = new PollHandler(this);
	private View.OnClickListener txtviewIsShowTips = new TipsClickListener(this);
	private View noNetWork,poll_following_layout;
	/**
	 * Set false by pull-down and load-more, and true by notifyRefreshData.
	 */
	private boolean fitterRefresh;
	TextView txtViewNoSearchCard,txtViewNoNetCard;
	private List<PubPoll> pollTaskList;
	
	public FollowPollFragment() {
		pollList = new ArrayList<Poll>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		poll_following_layout = inflater.inflate(R.layout.poll_following_layout,container, false);
		// The tips icon is looked up in the host activity's views, not in this fragment's layout,
		// so the activity must already contain it when this runs.
		textViewTips = (TextView) getActivity().findViewById(R.id.txtView_hometips_icon);
		textViewTips.setOnClickListener(txtviewIsShowTips);
		listView = (RefreshListView) poll_following_layout.findViewById(R.id.following_poll);
		listView.setOnRefreshListener(this);
		pollTaskList = new ArrayList<PubPoll>();
		PollAdapterRefreshCallback callback = new PollAdapterRefreshCallback(this);
		mAdapter_ListGroup = new PollListAdapter(pollList,callback);
		listView.setAdapter(mAdapter_ListGroup);
		// 无结果显示
		txtViewNoSearchCard = (TextView) poll_following_layout.findViewById(R.id.txtViewNoSearchCard);
		txtViewNoNetCard = (TextView) poll_following_layout.findViewById(R.id.txtViewNoNetCard);
		// firstFeachData returns false in every branch, so the inflated list layout is always what
		// gets returned.
		return firstFeachData(inflater) ? noNetWork : poll_following_layout;
	}
	
	private boolean firstFeachData(LayoutInflater inflater) {
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
			// Offline without the "isfollowcache" flag, it only shows the no-network card and
			// sends no request; with the flag set, it requests as if online.
			if(!PrefsUtil.getBoolean(getActivity(), "isfollowcache", false)){
				// 无网络显示
				txtViewNoNetCard.setVisibility(View.VISIBLE);
			}else{
				txtViewNoNetCard.setVisibility(View.GONE);
				initdata("top");
			}
		}else{
			txtViewNoNetCard.setVisibility(View.GONE);
			initdata("top");
		}
		return false;
	}
	
	/**
	 * The parameter shadows the pollList field: placeholders go into the list passed in, while
	 * mAdapter_ListGroup is notified after each insert. Does nothing for a logged-out user or when
	 * the manager has no tasks for them.
	 */
	final void handlerPollTask(List pollList) {
		if (AppContext.getInstance().isLoggedIn()) {
			List<PubPoll> pub = PollTaskManager.getInstance().queryPollsByUser(
					AppContext.getInstance().getUserInfo().getUserId());
			Poll poll;
			if (pub == null || pub.size() == 0)
				return;
			for (int i = 0; i < pub.size(); i++) {
				poll = new Poll();
				poll.taskId = pub.get(i).getTaskId();
				poll.taskPicPath = PollTaskManager.getInstance().getMediaFilePath(poll.taskId);
				poll.taskStatus = pub.get(i).getTaskStatus();
				// Each task is inserted at index 0, so the order reverses: tasks A, B, C end up
				// listed C, B, A above the existing polls.
				pollList.add(0, poll);
				mAdapter_ListGroup.notifyDataSetChanged();
			}
		}
	}

	public void initdata(final String loadDirection) {
		UserInfo userInfo = AppContext.getInstance().getUserInfo();
		//筛选: slot 2, this tab's index, where the filter screen saves it
		PollFilter filter = AppContext.getInstance().getPollFilters().get(2);
		if (filter == null){
			filter = new PollFilter();
		} 

		PollApi api = new PollApi();
		// Page size is fixed at 20, and a logged-out user is sent as id "0"; loadDirection only
		// travels into the callback.
		api.getFollowingPolls(getActivity(),// Context context, 
				userInfo == null ? "0" : userInfo.getUserId(),//String userId,
				cursor, //String cursor,
				"20",//String count,
				AppContext.getInstance().getCurrencyCode(),//GlobalParams params,
				filter,//PollFilter filter,
				new PollListCallback(this,loadDirection));//DataCallback callback
	}

	@Override
	public void onScroolStop(int x) {
	}

	@Override
	public void onDownRefresh() {
		fitterRefresh = false;
		// 重置cursor
		cursor = "0";
		EventTracker.getInstance().recordEvent(11, "");
		// 获取http最新数据
		initdata("top");

		// Posts message RefreshTop (0) to handler four seconds later, no matter when the request
		// finishes.
		handler.sendEmptyMessageDelayed(RefreshTop, 4000);
	}

	@Override
	public void onLoadMoring() {
		fitterRefresh = false;
		EventTracker.getInstance().recordEvent(12, "");
		// 获取http更多数据
		initdata("bottom");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// publishHandler is declared further down, but all field initializers run at construction,
		// so it is already non-null here.
		PollTaskManager.getInstance().addHandler(publishHandler);
		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getActivity());
		// Initializes the image loader with its default configuration each time the fragment is
		// created.
		new AppContext().getImageLoader().init(config);
	}

	@Override
	public void notifyRefreshData() {
		EventTracker.getInstance().recordEvent(411, "");
		 
		// 重置cursor
		cursor = "0";
		fitterRefresh = true;
		// Moves back to the first row before reloading, so the new top page is in view.
		listView.requestFocusFromTouch();
		listView.setSelection(0);
		listView.finishRefreshDelayed();
		
		// 获取http最新数据
		initdata("top");
		
	}

	public Handler publishHandler = new PubPollHandler(this);

}
