/*
 * Shows one user's poll cards in a pull-to-refresh list, with a filter popup and an edit mode. The
 * room owner comes from setUserSimpleInfo, and fetchData sends the owner with the shared fields
 * filter, direction and pageIndex. Refresh resets paging, load-more advances it, and a filter
 * choice resets it with a new key. The selected filter button is marked by being disabled and is
 * tracked in afterBtn. The parent drives this fragment through notifyRefreshData,
 * notifyChildScrollable and queryChildFirstVisible. The owner must be set before onCreateView for
 * the first load to happen there.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.common.adapter.PollListAdapter;
import com.fenrinor.dcide.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 试衣间，记录用户在个人空间里添加的投票卡片列表
 */
public class FittingRoomFragment extends BaseFragment implements PullRefreshListener,
        ProfileChildProxy {

    /**
     * Number of cards per request. pageIndex counts pages from 0.
     */
    private final int page_size = 20;
    private List<Button> btnList;

    Button btnPollFilter;
    Button btnSelectedAll;
    Button btnOnThisVote;
    Button btnNoDcide;
    Button btnEdit;
    Button btnPurchased;
    Button btnNoPurchased;
    RefreshListView listView;
    List<Poll> pollList;
    PollListAdapter pollListAdapter;
    private int pageIndex;

    private TextView txtNoLoginCard;
    private TextView txtViewNoNetCard;
    private TextView txtViewNoSearchCard;
    private TextView txtFittingCardTotal;
    private TextView txtViewArrowDown;
    private TextView txtArrowTip;
    private View fragmentLayout;
    private View nologinView;
    private View layoutPopWindow;
    private LinearLayout linelayoutOthers;

    private LayoutInflater layoutInflater;
    private PopupWindow popupWindow;
    /**
     * Owner of the room being shown. While it is null, fetchData sends nothing.
     */
    private UserSimpleInfo userSimpleInfo;

    private View fittingRoomHeaderView;

    private final int RefreshTop = 0;
    /**
     * Filter key sent to the server. "{}" is the unfiltered view and matches the first branch of
     * setFitterCatagory.
     */
    String filter = "{}";
    String direction = "backward";

    Handler handler = new FittingRoomHandler(this);
    /**
     * The currently selected filter button, which is the disabled one. It stays null until the
     * popup is first built, and then becomes the select-all button.
     */
    private Button afterBtn;

    /**
     * Toggles the popup. The layout is inflated once and reused, but its buttons are looked up and
     * rebound on every call. Dismissing also clears popupWindow, so the next call wraps the same
     * layout in a new PopupWindow.
     */
    final void ShowCategoryList() {
        if (layoutPopWindow == null) {
            layoutPopWindow = layoutInflater.inflate(R.layout.view_fittingroom_filter, null);
        }
        initAndSetOnclick(layoutPopWindow);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layoutPopWindow, DisplayUtil.dip2px(getActivity(), 117.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            int[] location = new int[2];
            btnPollFilter.getLocationOnScreen(location);
            popupWindow.setFocusable(false);
            // Outside touch is on and a background is set, so a tap outside can dismiss the popup.
            // Focusable is off, so the popup does not take focus.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // Uses isSelf(), so a missing owner or user counts as another room. For another user's room, the
            // popup uses a different background and a fixed x of 236dp. For your own room, x is
            // the button's left edge minus 45dp. In both cases it opens just below the filter
            // button.
            if (!isSelf()) {
                linelayoutOthers.setBackgroundResource(R.drawable.otherfittingroom);
                popupWindow.showAtLocation(btnPollFilter, Gravity.NO_GRAVITY, DisplayUtil.dip2px(getActivity(), 236.0F), location[1] + btnPollFilter.getHeight());
            } else {
                popupWindow.showAtLocation(btnPollFilter, Gravity.NO_GRAVITY, location[0] - DisplayUtil.dip2px(getActivity(), 45.0F), location[1] + btnPollFilter.getHeight());
            }

        }
    }

    /**
     * btnList is rebuilt on every call, in the order select all, on vote, expire, bought, not
     * bought, and setHightLight walks it. Only the first call, while afterBtn is still null, marks
     * select all as selected.
     */
    private void initAndSetOnclick(View view) {
        linelayoutOthers = (LinearLayout) view.findViewById(R.id.linelayout_popwindow);
        btnList = new ArrayList<>();
        btnSelectedAll = (Button) view.findViewById(R.id.txtSelectedAll);
        btnSelectedAll.setOnClickListener(txtSelectedAllOnclick);
        btnList.add(btnSelectedAll);
        if (afterBtn == null) {
            afterBtn = btnSelectedAll;
            btnSelectedAll.setEnabled(false);
        }

        btnOnThisVote = (Button) view.findViewById(R.id.txtOnThisVote);
        btnOnThisVote.setOnClickListener(txtOnThisVoteOnclick);
        btnList.add(btnOnThisVote);

        btnNoDcide = (Button) view.findViewById(R.id.txtNoDcide);
        btnNoDcide.setOnClickListener(btnNoDcideOnclick);
        btnList.add(btnNoDcide);

        btnPurchased = (Button) view.findViewById(R.id.txtPurchased);
        btnPurchased.setOnClickListener(txtPurchasedOnclick);
        btnList.add(btnPurchased);

        btnNoPurchased = (Button) view.findViewById(R.id.txtNoPurchased);
        btnNoPurchased.setOnClickListener(txtNoPurchasedOnclick);
        btnList.add(btnNoPurchased);

    }

    /**
     * Picks the label for the filter key and writes label + "卡片" + count + "张": "buy" with 3 gives
     * "已购买卡片3张". An unknown key gives an empty label. Only the "{}" view updates the stored count
     * and the arrow tip.
     */
    final void setFitterCatagory(String ctgType, int recordNum) {
        String txtFittingArrow = "";
        if (ctgType.equals("{}")) {
            txtFittingArrow = "全部";
            updataCount(recordNum);
        } else if (ctgType.equals("polling")) {
            txtFittingArrow = "投票中";
        } else if (ctgType.equals("buy")) {
            txtFittingArrow = "已购买";
        } else if (ctgType.equals("notbuy")) {
            txtFittingArrow = "未购买";
        } else if (ctgType.equals("expire")) {
            txtFittingArrow = "未决定";
        }
        txtFittingCardTotal.setText(txtFittingArrow + "卡片" + recordNum + "张");
        if (recordNum == 0) {
            // When there are no cards, the no-search hint shows only for another user's room.
            txtViewNoSearchCard.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        } else {
            txtViewNoSearchCard.setVisibility(View.GONE);
        }

    }

    /**
     * The tapped button must be disabled before setHightLight runs, because that is how the new
     * selection is found. For example, with select all selected and bought tapped: bought is
     * disabled, select all is enabled again, afterBtn becomes bought, and page 0 is requested with
     * ctgName as the filter.
     */
    final void setFitterResult(Button btn, String ctgName) {
        btn.setEnabled(false);
        this.pageIndex = 0;
        this.direction = "backward";
        this.filter = ctgName;
        this.setHightLight();
        fetchData();
    }

    /**
     * Re-enables the previous selection, then walks btnList: the disabled button becomes afterBtn
     * and every other button is enabled. popupWindow must be non-null when this is called.
     */
    private void setHightLight() {
        if (afterBtn != null) {
            afterBtn.setEnabled(true);
        }
        for (Button btn : btnList) {
            if (!btn.isEnabled()) {
                afterBtn = btn;
            } else {
                btn.setEnabled(true);
            }
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Leaves edit mode. It does nothing until onCreateView has built the header buttons and the
     * adapter.
     */
    final void showInitState() {
        if (btnPollFilter == null || btnEdit == null || pollListAdapter == null) return;

        btnPollFilter.setVisibility(View.VISIBLE);
        btnEdit.setText(R.string.fitting_room_editer);
        pollListAdapter.setShowActions(false);
        pollListAdapter.notifyDataSetChanged();

    }

    /**
     * These are created during construction, each holding this fragment, so they exist before any
     * view is built.
     */
    private View.OnClickListener btnPollFilterOnclick = new FittingRoomCategoryClickListener(this);
    private View.OnClickListener btnEditOnclick = new FittingRoomEditClickListener(this);
    private View.OnClickListener txtSelectedAllOnclick = new FittingRoomSelectAllClickListener(this);
    private View.OnClickListener txtOnThisVoteOnclick = new FittingRoomOnVoteClickListener(this);
    private View.OnClickListener btnNoDcideOnclick = new FittingRoomExpireClickListener(this);
    private View.OnClickListener txtPurchasedOnclick = new BuyClickListener(this);
    private View.OnClickListener txtNoPurchasedOnclick = new NotBuyClickListener(this);

    private void showLoginOutView() {
        // 显示未登录界面
        txtNoLoginCard.setVisibility(View.VISIBLE);
        txtViewNoSearchCard.setVisibility(View.GONE);
    }

    private void showLoginView() {
        txtNoLoginCard.setVisibility(View.GONE);
    }

    /**
     * The arrow tip is used only when the host activity's simple class name is MainTabActivity and
     * both views were found. A total of 0 shows the tip and starts the shake animation; any other
     * total stops the animation and hides both views. For the logged-in user's own room, the total
     * is stored as their polled count and CountUpdater is called with 0, 0. userSimpleInfo must be
     * set.
     */
    private void updataCount(int refreshTotal) {
        UserInfo user = AppContext.getInstance().getUserInfo();
        if (this.txtViewArrowDown != null && this.txtArrowTip != null && getActivity().getClass().getSimpleName().equals("MainTabActivity")) {
            if (refreshTotal == 0) {
                txtArrowTip.setVisibility(View.VISIBLE);
                this.txtViewArrowDown.setVisibility(View.VISIBLE);
                Animation anmation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_y);
                this.txtViewArrowDown.startAnimation(anmation);
            } else {
                this.txtViewArrowDown.clearAnimation();
                this.txtViewArrowDown.setVisibility(View.GONE);
                txtArrowTip.setVisibility(View.GONE);
            }
        }

        if (user != null && user.getUserId().equals(userSimpleInfo.getUserId())) {
            user.setPolled_count(String.valueOf(refreshTotal));
            new CountUpdater().updateCount(getActivity(), 0, 0);
        }
    }

    public void fetchData() {
        // Every load leaves edit mode first.
        showInitState();
        if (userSimpleInfo != null) {
            UserPollService pollService = new UserPollService();
            // The owner's id and the owner object are both sent, with the shared paging and filter
            // state. FittingRoomLoadCallback receives this fragment.
            pollService.getUserPolls(getActivity(), userSimpleInfo.getUserId(), direction, pageIndex, page_size, AppContext.getInstance().getCurrencyCode(), filter, userSimpleInfo, new FittingRoomLoadCallback(this));
        }
    }

    /**
     * Returns false if either the logged-in user or the owner is missing; otherwise it compares
     * their user ids.
     */
    public boolean isSelf() {
        return AppContext.getInstance().getUserInfo() != null && userSimpleInfo != null ? userSimpleInfo.getUserId().equals(AppContext.getInstance().getUserInfo().getUserId()) : false;
    }

    @Override
    public void notifyChildScrollable(boolean enabled) {
        if (listView != null) {
            // Before onCreateView, the call is ignored.
            listView.setPullTollRefresh(enabled);
        }
    }

    @Override
    public void notifyRefreshData() {

        // Leaves edit mode if the adapter is showing actions.
        if (this.pollListAdapter != null && pollListAdapter.getShowActions()) {

            showInitState();
        }
        // A non-null pollList means onCreateView has run, so the adapter used below exists.
        // Logging out drops the cards and the owner.
        if (!AppContext.getInstance().isLoggedIn() && pollList != null) {
            pollList.clear();
            userSimpleInfo = null;
            pollListAdapter.notifyDataSetChanged();
        }
        // A remaining owner gets a first-page reload; without one, the not-logged-in hint is
        // shown.
        if (userSimpleInfo != null) {
            listView.finishRefreshDelayed();
            showLoginView();
            onDownRefresh();
        } else {
            showLoginOutView();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held in a field because ShowCategoryList and the list header inflate through it.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        fragmentLayout = inflater.inflate(R.layout.fragment_fitting_room, null);
        txtNoLoginCard = (TextView) fragmentLayout.findViewById(R.id.txtview_no_login);
        txtNoLoginCard.setText(R.string.fittingroom);
        nologinView = inflater.inflate(R.layout.view_no_login, null);

        listView = (RefreshListView) fragmentLayout.findViewById(R.id.lstViewFittingRoom);
        LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_layout_animation);
        listView.setLayoutAnimation(lac);
        listView.startLayoutAnimation();
        txtViewNoNetCard = (TextView) fragmentLayout.findViewById(R.id.txtViewNoNetCard);
        fittingRoomHeaderView = layoutInflater.inflate(R.layout.view_fittingroom_listviewheader, null);
        fittingRoomHeaderView.setMinimumHeight(DisplayUtil.dip2px(getActivity(), 40.0F));
        btnPollFilter = (Button) fittingRoomHeaderView.findViewById(R.id.ctnfilterbtn);
        btnPollFilter.setOnClickListener(btnPollFilterOnclick);
        btnEdit = (Button) fittingRoomHeaderView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(btnEditOnclick);
        txtFittingCardTotal = (TextView) fittingRoomHeaderView.findViewById(R.id.txtFittingCardTotal);
        txtViewNoSearchCard = (TextView) fragmentLayout.findViewById(R.id.txtViewNoSearchCard);
        // These are looked up in the host activity, not in this layout, so either may be null.
        // updataCount checks for that.
        this.txtViewArrowDown = (TextView) getActivity().findViewById(R.id.txt_arrowdown);
        this.txtArrowTip = (TextView) getActivity().findViewById(R.id.txt_arrow_tip);
        listView.addHeaderView(fittingRoomHeaderView);

        listView.setOnRefreshListener(this);
        pollList = new ArrayList<>();
        pollListAdapter = new PollListAdapter(pollList, true);
        listView.setAdapter(pollListAdapter);

        UserInfo user = AppContext.getInstance().getUserInfo();

        //没有登录 显示未登录界面
        if (user == null && userSimpleInfo == null) {
            showLoginOutView();
        } else {
            // A set owner loads even when nobody is logged in. A logged-in user with no owner also
            // lands here, but fetchData then sends nothing.
            showLoginView();
            onDownRefresh();
        }

        // Edit is hidden only when both ids are known and differ. With no logged-in user, it stays
        // visible.
        if (this.userSimpleInfo != null && user != null && !userSimpleInfo.getUserId().equals(user.getUserId())) {
            btnEdit.setVisibility(View.GONE);
        }
        listView.finishRefreshDelayed();

        return fragmentLayout;
    }

    @Override
    public void onDownRefresh() {
        // Resets to the first page and empties the shown cards before the request is sent.
        direction = "backward";
        pageIndex = 0;
        if (pollList != null) {
            pollList.clear();
        }
        fetchData();
    }

    @Override
    public void onLoadMoring() {
        // After the first page (index 0), the next call asks for index 1 with "forward".
        direction = "forward";
        pageIndex++;
        fetchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        showInitState();
    }

    @Override
    public void onScroolStop(int mListPositioin) {


    }

    @Override
    public boolean queryChildFirstVisible() {
        // True only when the first list position, the top of the list, is visible.
        if (listView.getFirstVisiblePosition() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void setUserSimpleInfo(UserSimpleInfo userSimpleInfo) {
        // A null argument keeps the previous owner and only leaves edit mode. Neither branch
        // fetches anything.
        if (userSimpleInfo == null) {
            showInitState();
        } else {
            this.userSimpleInfo = userSimpleInfo;
        }
    }


}
