/*
 * Shows a paged list of followers for the user passed in the "Current_User" argument, or a
 * no-login view when that argument is absent. Pull-down calls onDownRefresh and load-more calls
 * onLoadMoring. Both call fetchData, which requests one page through UserPollService and hands the
 * reply to FollowersDataCallback along with the "top" or "bottom" direction. showTop replaces the
 * shared followers list and ShowBottom appends to it without repeating ids; each then notifies the
 * adapter and posts a message to the handler. followingAdd and followingDelete start follow and
 * unfollow actions for a row, and updateFollowersCount stores the server total when the list is
 * the signed-in user's own.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.FollowersResponse;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.BottomPopupWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowersFragment extends BaseFragment implements PullRefreshListener {

    /**
     * Message codes for the handler; showTop posts 0 and ShowBottom posts 1, the same values
     * written as literals.
     */
    private final int RefreshTop = 0;
    private final int RefreshBottom = 1;
    private final int POPBACK = 2;

    Handler handler;
    UserSimpleInfo userSimpleInfo;
    FollowersAdapter adapter;
    private View followView;
    RefreshListView refreshListView;
    private List<FollowersResponse.Followers> followers;
    /**
     * Zero-based page number sent as a string with each request; pull-down resets it to 0 and each
     * load-more raises it by one.
     */
    private int page_index = 0;
    private int page_size = 50;
    private View nologinView;
    TextView txt_tips;

    public FollowersFragment() {
        handler = new FollowersHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventTracker.getInstance().recordEvent(22, "");

        followView = inflater.inflate(R.layout.my_follow_view, container, false);
        nologinView = inflater.inflate(R.layout.view_no_login, null);

        refreshListView = (RefreshListView) followView.findViewById(R.id.listview_follow);
        refreshListView.setOnRefreshListener(this);
        txt_tips = (TextView) followView.findViewById(R.id.txt_tips);

        // A new list is made each time the view is created and given to the adapter; showTop and
        // ShowBottom change it in place and then call notifyDataSetChanged.
        followers = new ArrayList<FollowersResponse.Followers>();
        adapter = new FollowersAdapter(this, followers);
        refreshListView.setAdapter(adapter);

        //判断登入
        Bundle bundle =  getArguments();
        // A missing "Current_User" leaves userSimpleInfo null, which selects the no-login view
        // below and keeps any request from being scheduled.
        userSimpleInfo= (UserSimpleInfo) bundle.getSerializable("Current_User");

        refreshListView.finishRefreshDelayed();

        initTitleView();

        if(userSimpleInfo== null) {
            TextView nologin = (TextView) nologinView.findViewById(R.id.txtview_no_login);
            nologin.setText(R.string.nofollowers);
            return nologinView;
        } else {
            // The first load is not started directly; a DownRefreshRunnable is posted on the
            // fragment's handler 450 ms later.
            handler.postDelayed(new DownRefreshRunnable(this), 450);
            return followView;
        }
    }

    private void initTitleView()
    {
        ImageButton btnBack = (ImageButton) followView.findViewById(R.id.imgBtn_back);
        btnBack.setOnClickListener(new FinishClickListener(this));

        TextView headTitle = (TextView) followView.findViewById(R.id.txt_title);
        // The title is set only for a signed-in viewer of a known user: the viewer's own id gives
        // fansTitle and any other id gives otherfans; otherwise the layout's own title text stays.
        if(AppContext.getInstance().isLoggedIn() && userSimpleInfo != null){
            if(userSimpleInfo.getUserId().equals(AppContext.getInstance().getUserInfo().getUserId()))
                headTitle.setText(getString(R.string.fansTitle));
            else
                headTitle.setText(getString(R.string.otherfans));
        }
    }

    @Override
    public void onDownRefresh() {
        page_index = 0;
        fetchData("top");
        // RefreshTop is posted again after 4 seconds whether or not the request has answered, so
        // the handler sees it even when no reply arrives.
        handler.sendEmptyMessageDelayed(RefreshTop, 4000);
    }

    @Override
    public void onLoadMoring() {
        // Raised before the request, so the first load-more after a refresh asks for page 1 with
        // page_size 50.
        page_index ++;
        fetchData("bottom");
    }

    @Override
    public void onScroolStop(int itemsCount) {
    }

    public void fetchData(String direction) {
        new UserPollService().getFollowers(getActivity(),
                userSimpleInfo.getUserId(),
                String.valueOf(page_index),
                String.valueOf(page_size),
                new FollowersDataCallback(this, direction));

    }

    final void followingAdd(FollowersResponse.Followers mfollowings){

        new UserPollService().follow(getActivity(), userSimpleInfo
                .getUserId(),mfollowings.getFollower_id(),
                new FollowCallback(this, mfollowings));
    }

    /**
     * Nothing is removed here; the popup only wires its yes button to an UnfollowClickListener
     * that gets the window and the row. The popup is anchored at the bottom center of
     * listview_follow, found through the activity, so the fragment's view must be attached.
     */
    final void followingDelete(FollowersResponse.Followers mfollowings ) {
        BottomPopupWindow menuWindow =new BottomPopupWindow(getActivity(), R.layout.delete_alert_dialog);
        View menuView = BottomPopupWindow.getRootView();
        View bt_yes = menuView.findViewById(R.id.bt_yes);
        bt_yes.setOnClickListener(new UnfollowClickListener(this, menuWindow, mfollowings));

        menuWindow.showAtLocation((View) getActivity().findViewById(R.id.listview_follow), Gravity.BOTTOM|Gravity.CENTER, 0, 0);
    }

    final void ShowBottom(FollowersResponse response) {
        txt_tips.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);

        // Ids already shown are collected, then reply items with those ids are removed walking
        // backwards so removals never shift unchecked indices. For example, shown {a,b} and reply
        // [b,c,a,d] leaves [c,d] to append. The reply list itself is changed, and repeats inside
        // one reply are not filtered.
        Set<String> keys = new HashSet<String>();
        for( FollowersResponse.Followers follow: followers){
            keys.add(follow.getFollower_id());
        }
        for( int i = response.followers.size() - 1; i >= 0; --i) {
            if (keys.contains(response.followers.get(i).getFollower_id())) {
                response.followers.remove(i);
            }
        }
        followers.addAll(response.followers);
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(1, 0);
    }

    final void showTop(FollowersResponse response) {
        txt_tips.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);

        // A top refresh discards all loaded pages, which keeps the list in step with page_index 0.
        followers.clear();
        followers.addAll(response.followers);
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(0, 0);
    }

    final void updateFollowersCount(FollowersResponse response) {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();

        // Only the signed-in user's own follower count is written and pushed through CountUpdater
        // with 3, 0; for another user's list nothing changes.
        if(userSimpleInfo!=null && userInfo!=null){
            if(userSimpleInfo.getUserId().equals(userInfo.getUserId())){
                userInfo.setFollower_count(response.total_count);
                new CountUpdater().updateCount(getActivity(), 3, 0);
            }
        }
    }
}
