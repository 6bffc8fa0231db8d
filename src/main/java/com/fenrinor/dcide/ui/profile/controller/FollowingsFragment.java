/*
 * Shows a paged list of the users that the "Current_User" argument follows, with a back button and
 * a card for the signed-out state. When that user is present, the list is made visible and a
 * FollowingsRefreshRunnable is posted 450 ms later; otherwise the signed-out card is shown.
 * onDownRefresh and onLoadMoring call fetchData with "top" or "bottom", and FollowingsCallback
 * receives that direction with the reply. showTop replaces the followings list and showBottom
 * appends only new ids, each then notifying the adapter and posting a handler message. switchView
 * flips between the list and the signed-out card by command code.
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
import com.fenrinor.dcide.model.FollowingsResponse;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.BottomPopupWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowingsFragment extends BaseFragment implements PullRefreshListener {

    /**
     * Handler message codes; showTop and showBottom post the literal values 0 and 1, which match
     * RefreshTop and RefreshBottom.
     */
    private final int RefreshTop = 0;
    private final int RefreshBottom = 1;
    private final int POPBACK = 2;
    private TextView txtViewNoNetCard;
    private TextView txtNoLoginCard;

    Handler handler;

    public FollowingsFragment() {
        handler = new FollowingsHandler(this);
    }

    TextView txt_tips;
    FollowingsAdapter adapter;
    UserSimpleInfo userSimpleInfo;
    private View followView;
    RefreshListView refreshListView;
    /**
     * Created with the fragment rather than in onCreateView, so a recreated view gets a new
     * adapter over this same list and its earlier rows.
     */
    private List<FollowingsResponse.Followings> followings = new ArrayList<FollowingsResponse.Followings>();
    private int page_index = 0;
    private int page_size = 50;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventTracker.getInstance().recordEvent(23, "");
        followView = inflater.inflate(R.layout.my_follow_view, container, false);
        txtViewNoNetCard = (TextView) followView.findViewById(R.id.txtViewNoNetCard);
        txtNoLoginCard = (TextView) followView.findViewById(R.id.txtNoLoginCard);
        txt_tips = (TextView) followView.findViewById(R.id.txt_tips);

        // Runs before refreshListView is looked up; it only needs followView, which is already
        // inflated.
        initTitleView();

        refreshListView = (RefreshListView) followView.findViewById(R.id.listview_follow);
        refreshListView.setOnRefreshListener(this);
        adapter = new FollowingsAdapter(this, followings);
        refreshListView.setAdapter(adapter);

        refreshListView.finishRefreshDelayed();

        //判断登入
        Bundle bundle =  getArguments();
        // A missing "Current_User" leaves userSimpleInfo null; fetchData reads its id, so requests
        // are scheduled only in the non-null branch.
        userSimpleInfo= (UserSimpleInfo) bundle.getSerializable("Current_User");

        if(null != userSimpleInfo) {
            showLoginView();
            handler.postDelayed(new FollowingsRefreshRunnable(this), 450);
        }
        else
        {
            showLoginOutView();
        }

        return followView;
    }

    private void initTitleView()
    {
        ImageButton btnBack = (ImageButton) followView.findViewById(R.id.imgBtn_back);
        btnBack.setOnClickListener(new FollowingsBackClickListener(this));

        TextView headTitle = (TextView) followView.findViewById(R.id.txt_title);
        headTitle.setText(getString(R.string.followTiTle));
    }

    @Override
    public void onDownRefresh() {
        page_index = 0;
        fetchData("top");
        // Posted after 4 seconds regardless of the reply, so the handler gets RefreshTop even if
        // the request never answers.
        handler.sendEmptyMessageDelayed(RefreshTop, 4000);
    }

    @Override
    public void onLoadMoring() {
        // Incremented before the request, so after a refresh the first load-more asks for page 1
        // with page_size 50.
        page_index ++;
        fetchData("bottom");
    }

    @Override
    public void onScroolStop(int itemsCount) {
    }

    public void fetchData(String direction) {
        new UserPollService().getFollowings(getActivity(),
                userSimpleInfo.getUserId(),
                String.valueOf(page_index),
                String.valueOf(page_size),
                new FollowingsCallback(this, direction));
    }

    final void followingAdd(FollowingsResponse.Followings mfollowings){

        new UserPollService().follow(getActivity(),
                userSimpleInfo.getUserId(),
                mfollowings.getFollowing_id(),
                new FollowingsFollowCallback(this, mfollowings));

    }

    /**
     * Only opens the confirm popup; unfollowing is left to the FollowingsUnfollowClickListener on
     * its yes button, which gets the window and the row. The anchor is found through the activity,
     * so the fragment's view must be attached.
     */
    final void deleteFollowing(FollowingsResponse.Followings mfollowings ) {

        BottomPopupWindow menuWindow =new BottomPopupWindow( getActivity(), R.layout.delete_alert_dialog);
        View menuView = BottomPopupWindow.getRootView();
        View bt_yes = menuView.findViewById(R.id.bt_yes);

        bt_yes.setOnClickListener(new FollowingsUnfollowClickListener(this, menuWindow, mfollowings));
        
        // 显示窗口
        menuWindow.showAtLocation((View) getActivity().findViewById(R.id.listview_follow), Gravity.BOTTOM|Gravity.CENTER, 0, 0);

    }

    final void showTop(FollowingsResponse response) {
        txt_tips.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);

        // Replacing the whole list keeps what is shown consistent with page_index 0.
        followings.clear();
        followings.addAll(response.followings);

        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(0, 0);
    }

    final void showBottom(FollowingsResponse response) {
        txt_tips.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);

        // Ids already listed are collected, and matching reply items are removed from the end
        // backwards so indices not yet checked never shift. For example, shown {x,y} with reply
        // [y,z] appends only [z]. The reply list is modified, and duplicates within one reply
        // stay.
        Set<String> keys = new HashSet<String>();
        for( FollowingsResponse.Followings followers: followings){
            keys.add(followers.getFollowing_id());
        }
        for( int i = response.followings.size() - 1; i >= 0; --i) {
            if (keys.contains(response.followings.get(i).getFollowing_id())) {
                response.followings.remove(i);
            }
        }
        followings.addAll(response.followings);

        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(1, 0);
    }

    final void updateFollowingCount(FollowingsResponse response) {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();

        // Writes total_count into the cached UserInfo only when this list belongs to the signed-in
        // user, then calls CountUpdater with 2, 0, while the followers screen uses 3.
        if(userSimpleInfo!=null && userInfo!=null){
            if(userSimpleInfo.getUserId().equals(userInfo.getUserId())){
                userInfo.setFollowing_count(response.total_count);
                new CountUpdater().updateCount(getActivity(), 2, 0);
            }
        }
    }

    private void showLoginOutView() {
        txtViewNoNetCard.setVisibility(View.GONE);
        txtNoLoginCard.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
    }

    /**
     * Codes 5 and 3 both show the signed-out card, 1 shows the list, and any other code changes
     * nothing.
     */
    void switchView(int cmd) {
        if(cmd == 5) {
            showLoginOutView();
        }
        else if(cmd == 1)
            showLoginView();
        else if(cmd == 3) {
            showLoginOutView();
        }
    }

    private void showLoginView() {
        txtViewNoNetCard.setVisibility(View.GONE);
        txtNoLoginCard.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
    }

}
