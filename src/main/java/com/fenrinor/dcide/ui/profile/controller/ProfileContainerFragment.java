/*
 * Runs the profile screen for the user held in AppContext: a header with avatar, background, name,
 * signature, follow and fan buttons and a chat button, above a pager of child pages with two tabs.
 * onCreateView must run first, because it binds the view fields that every later method reads.
 * onViewCreated and onResume then choose the logged-in or logged-out look from
 * AppContext.isLoggedIn, and they pass the current user (null when logged out) to each
 * ProfileChildProxy in childProxyMap. User details are shown at once from the cached UserInfo, and
 * a SummaryInfo request then goes out through UserPollService. Badges for expired polls, new
 * followers and unread chat messages are combined into one flag that is passed to tipShowCallback.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.model.SummaryInfo;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.home.controller.SimpleViewPager;
import com.fenrinor.dcide.ui.profile.controller.adapter.ProfilePagerAdapter;
import com.fenrinor.dcide.ui.profile.view.ProfileScrollView;
import com.fenrinor.dcide.ui.profile.view.TouchEventInterceptor;
import com.fenrinor.dcide.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileContainerFragment extends BaseFragment {
    static Logger logger = LoggerFactory.getLogger(ProfileContainerFragment.class);

    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, so it must be
     * set in onCreateView before any init or show method runs.
     */
    private View homeView;

    private TextView txtPoll;
    private TextView txtVote;
    private TextView txtPollTips;
    private TextView txtPollTipsCopy;
    private TextView txtViewArrowDown;
    private TextView txtArrowTip;

    private ImageButton imgBtnFavorite;
    private ImageButton imgBtnSet;

    private TextView txtPollCopy;
    private TextView txtVoteCopy;
    RelativeLayout fixedTabNavigationLayout;

    SimpleViewPager viewPagerContent;
    LinearLayout movingTabNavigationLayout;
    private TextView txtSignature;
    private RelativeLayout followLayout;
    ProfileScrollView profileScrollview;
    private Button txtFans;
    private TextView tvProfileNavigatorTips;
    RelativeLayout fixedToolNavigationLayout;
    RelativeLayout movingToolNavigationLayout;
    private RelativeLayout frameLayoutChat;
    TextView txtFansTips;

    private TextView txtUserName;
    private CircularImage imgViewHead;
    private CircularImage image_head_bg;
    ImageView imgViewBackground;
    private RelativeLayout relLayoutBackground;
    ImageLoader imageLoader;
    private int paddingUerName;
    /**
     * Clickable containers for tab 0 and tab 1, in that order. copyTabMenuTxtViews holds the
     * matching containers of the second tab bar, and both lists share one click listener.
     */
    List<View> tabMenuTxtViews;
    List<View> copyTabMenuTxtViews;
    ImageView imageChatTips;

    /**
     * State codes for showMenu. Only NORMAL is tested there, so PRESS or any other value gives the
     * pressed look.
     */
    int PRESS = 1;
    int NORMAL = 2;
    private Button txtFollowing;
    private LocalBroadcastManager broadcastManager;

    /**
     * One slot per tab. initNavigator resets both slots to 0, and onViewCreated sets slot 0 to 1
     * when a user is already present.
     */
    int[] childRefreshFlag = new int[2];
    /**
     * Handed to ProfilePagerAdapter in initViewPager. onResume and onViewCreated walk its values
     * to push user info into each child page and ask it to refresh.
     */
    Map<Integer, ProfileChildProxy> childProxyMap = new HashMap<Integer, ProfileChildProxy>();
    /**
     * These three flags record which badges are showing. updateMainTips ORs them into the single
     * value sent to tipShowCallback.
     */
    Boolean isChatTipShow = false;
    Boolean isFollowersTipShow = false;
    private Boolean isFittingRoomTipShow = false;
    private Boolean isFromOthers = false;
    /**
     * Login state at the last check. onResume refetches the profile and notifies the children only
     * when this is false and the user is now logged in, so repeated resumes while logged in skip
     * the network call.
     */
    private Boolean isLoginPrevious = false;
    /**
     * Set through setCallback by the host. updateMainTips and showProfileLogout call it with the
     * value true or false to say whether any badge is visible.
     */
    private DataCallback tipShowCallback;
    /**
     * Created and registered with the message center on the first call to showNewChatMessageTips.
     * It stays non-null afterwards, which stops a second registration, and onDestroy unregisters
     * it.
     */
    private ChatMessageHandler chatMessageHandler;
    DataCallback backgroundChangedHandler = new BackgroundResultCallback(this);
    private View.OnTouchListener profileScrollViewTouchListener = new ProfileScrollListener(this);

    private View.OnClickListener chatBtnEvent = new ProfileChatClickListener(this);

    /**
     * Given to profileScrollview as its touch interceptor in initTopView, next to the separate
     * touch listener above.
     */
    TouchEventInterceptor consumeTouchEventQuery = new ProfileScrollTouchListener(this);

    UserSimpleInfo userSimpleInfo;
    SummaryInfo summaryInfo;

    /**
     * Stops the arrow's animation before hiding it. Hiding alone would leave the animation
     * attached to the view.
     */
    final void clearNoFittingPollTip() {
        txtViewArrowDown.clearAnimation();
        txtViewArrowDown.setVisibility(View.GONE);
        txtArrowTip.setVisibility(View.GONE);
    }

    /**
     * Shows the header right away from whatever data is already held, then asks UserPollService
     * for the user's summary asynchronously. The result goes to SummaryInfoCallback, so the header
     * can change again once the reply arrives.
     */
    private void fatchSummaryInfo(UserSimpleInfo user) {
        showUserInfo();
        UserPollService recomItemService = UserPollService.getInstance();
        recomItemService.getSummaryInfo(getActivity(), user.getUserId(), new SummaryInfoCallback(this));
    }

    /**
     * Binds both copies of the tab bar so the same tab state shows whichever bar is visible. It
     * then marks tab 0 as selected, which needs txtPoll and txtPollCopy to be bound first.
     */
    private void initNavigator() {
        txtPoll = (TextView) homeView.findViewById(R.id.txt_poll);
        txtVote = (TextView) homeView.findViewById(R.id.txt_vote);
        txtPollTips = (TextView) homeView.findViewById(R.id.txt_poll_tips);
        txtPollTipsCopy = (TextView) homeView.findViewById(R.id.txt_poll_tips_copy);
        RelativeLayout relativeLayoutOne = (RelativeLayout) homeView.findViewById(R.id.relLayout_poll);
        RelativeLayout relativeLayoutTwo = (RelativeLayout) homeView.findViewById(R.id.relLayout_vote);
        this.tabMenuTxtViews = new ArrayList<View>();
        tabMenuTxtViews.add(relativeLayoutOne);
        tabMenuTxtViews.add(relativeLayoutTwo);
        for (View x : this.tabMenuTxtViews) {
            x.setOnClickListener(tabMenuClickListener);
        }

        txtPollCopy = (TextView) homeView.findViewById(R.id.txt_poll_f);
        txtVoteCopy = (TextView) homeView.findViewById(R.id.txt_vote_f);
        RelativeLayout relativeLayoutOneCopy = (RelativeLayout) homeView.findViewById(R.id.relLayout_pollCopy);
        RelativeLayout relativeLayoutTwoCopy = (RelativeLayout) homeView.findViewById(R.id.relLayout_voteCopy);
        this.copyTabMenuTxtViews = new ArrayList<View>();
        copyTabMenuTxtViews.add(relativeLayoutOneCopy);
        copyTabMenuTxtViews.add(relativeLayoutTwoCopy);
        for (View y : this.copyTabMenuTxtViews) {
            y.setOnClickListener(tabMenuClickListener);
        }

        // Clears the per-tab flags each time the views are rebuilt, so a recreated view does not
        // inherit marks from the previous one.
        for (int i = 0; i < childRefreshFlag.length; i++) {
            childRefreshFlag[i] = 0;
        }

        showMenu(0, PRESS);

    }

    /**
     * Binds the header, the scroll view and both tool bars, then wires their buttons. It reads
     * paddingUerName, so onCreateView must compute that value before calling this method.
     */
    private void initTopView() {
        txtViewArrowDown = (TextView) homeView.findViewById(R.id.txt_arrowdown);
        txtArrowTip = (TextView) homeView.findViewById(R.id.txt_arrow_tip);

        fixedTabNavigationLayout = (RelativeLayout) homeView.findViewById(R.id.rlStatic);
        movingTabNavigationLayout = (LinearLayout) homeView.findViewById(R.id.accout_buttongroup);
        fixedToolNavigationLayout = (RelativeLayout) homeView.findViewById(R.id.layout_fixedtool_avigation);
        movingToolNavigationLayout = (RelativeLayout) homeView.findViewById(R.id.relativelayout_profile_navigator);
        tvProfileNavigatorTips = (TextView) homeView.findViewById(R.id.profile_navigator_tips);
        profileScrollview = (ProfileScrollView) homeView.findViewById(R.id.profile_scroll_view);
        // The scroll view gets an interceptor and also a plain touch listener. Both are helper
        // objects that hold a reference to this fragment.
        profileScrollview.setTouchInterceptor(consumeTouchEventQuery);
        profileScrollview.setOnTouchListener(profileScrollViewTouchListener);

        imageChatTips = (ImageView) homeView.findViewById(R.id.image_chat_tips);

        imgViewHead = (CircularImage) homeView.findViewById(R.id.imgview_head);
        image_head_bg = (CircularImage) homeView.findViewById(R.id.image_head_bg);
        // These defaults show the logged-out look until showUserInfo replaces them.
        imgViewHead.setImageResource(R.drawable.profile_head_unlogin);
        txtUserName = (TextView) homeView.findViewById(R.id.txt_username);
        txtUserName.setPadding(0, paddingUerName, 0, 0);
        imgViewBackground = (ImageView) homeView.findViewById(R.id.imgview_background);
        imgViewBackground.setImageResource(R.drawable.mypoll_bg);
        // logined
        frameLayoutChat = (RelativeLayout) homeView.findViewById(R.id.frameLayout_chat);
        followLayout = (RelativeLayout) homeView.findViewById(R.id.layout_fans_follow);
        txtSignature = (TextView) homeView.findViewById(R.id.txt_signature);
        txtFansTips = (TextView) homeView.findViewById(R.id.txt_fans_tips);
        relLayoutBackground = (RelativeLayout) homeView.findViewById(R.id.relLayout_bg);

        // Tapping the header background opens the background-change flow. Its result comes back to
        // backgroundChangedHandler.
        relLayoutBackground.setOnClickListener(lineLayoutBgOnclick());

        imgBtnSet = (ImageButton) homeView.findViewById(R.id.imgBtn_Set);
        ImageButton imgBtnSetCopy = (ImageButton) homeView.findViewById(R.id.imgBtn_Set_copy);
        ImageButton imgBtnFavoriteCopy = (ImageButton) homeView.findViewById(R.id.imgBtn_Favorite_copy);
        imgBtnFavorite = (ImageButton) homeView.findViewById(R.id.imgBtn_Favorite);
        ImageButton imgBtnBack = (ImageButton) homeView.findViewById(R.id.imgBtn_back);
        ImageButton imgBtnBackHome = (ImageButton) homeView.findViewById(R.id.imgBtn_back_home);
        RelativeLayout reLayoutNav = (RelativeLayout) homeView.findViewById(R.id.relativelayout_profile_navigator);

        imgBtnSet.setOnClickListener(imgBtnSetClick);
        imgBtnSetCopy.setOnClickListener(imgBtnSetClick);
        imgBtnFavorite.setOnClickListener(imgBtnFavoriteOnclick);
        imgBtnFavoriteCopy.setOnClickListener(imgBtnFavoriteOnclick);
        imgBtnBack.setOnClickListener(imgBtnBackOnClick);
        imgBtnBackHome.setOnClickListener(imgBtnBackHomeOnclick);

        // A boolean extra "OthersToProfile" in the hosting activity's intent swaps the settings
        // and favorite buttons for the two back buttons. If there are no extras, the defaults
        // stay.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            isFromOthers = getActivity().getIntent().getExtras().getBoolean("OthersToProfile");
            if (isFromOthers) {
                imgBtnSet.setVisibility(View.GONE);
                imgBtnFavorite.setVisibility(View.GONE);
                imgBtnBack.setVisibility(View.VISIBLE);
                imgBtnBackHome.setVisibility(View.VISIBLE);
            }
        }
        // The same view as movingToolNavigationLayout. Setting any click listener makes it
        // clickable, so taps on the bar are handled there and do not reach the views underneath.
        reLayoutNav.setOnClickListener(new ProfileContainerNoOpClickListener(this));
    }

    /**
     * Sets up the pager and sizes it by hand, so the pages fill the screen below the header.
     */
    private void initViewPager() {
        viewPagerContent = (SimpleViewPager) homeView.findViewById(R.id.profile_home_container);
        // Keeps up to four pages on each side of the current one alive. With two tabs, no page is
        // ever destroyed while swiping.
        viewPagerContent.setOffscreenPageLimit(4);
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getActivity().getSupportFragmentManager(), childProxyMap);
        // The adapter starts with the user from AppStarter. Later changes reach the pages through
        // childProxyMap rather than through the adapter.
        adapter.setUserSimpleInfo2(new AppStarter().getUserSimpleInfo(), null);
        viewPagerContent.setAdapter(adapter);

        Resources res = AppContext.getInstance().getResources();
        // AppContext's screen height is treated as dp and converted to pixels here.
        int screenHeight = DisplayUtil.dip2px(getActivity(), AppContext.getInstance().getScreenHeight());
        int width = -1;
        // Height equals the screen height minus the header height, minus the tab bar height inside
        // MainTabActivity, or minus a fixed 50 px elsewhere. For example, 1280 px − 400 px − 96 px
        // gives 784 px in MainTabActivity.
        int height = screenHeight - res.getDimensionPixelOffset(R.dimen.profile_layout_height);
        // The host is detected by its simple class name, so renaming that activity would change
        // the height.
        if (getActivity().getClass().getSimpleName().equals("MainTabActivity")) {
            height -= res.getDimensionPixelOffset(R.dimen.home_tabbar_height);
        } else {
            height -= 50;
        }
        // A width of -1 is MATCH_PARENT.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(width, height);
        viewPagerContent.setLayoutParams(contentParams);
    }

    private View.OnClickListener lineLayoutBgOnclick() {
        return new BackgroundChangeClickListener(this);
    }

    /**
     * Styles one tab with its icon and text color on both tab bars at once. Callers select a tab
     * by calling it once with PRESS for that tab and once with NORMAL for the other. An index
     * other than 0 or 1 does nothing.
     */
    final void showMenu(int index, int state) {
        if (index == 0) {
            Drawable drawable;
            if (NORMAL == state) {
                drawable = getResources().getDrawable(R.drawable.profile_taste_normal);
            } else {
                drawable = getResources().getDrawable(R.drawable.profile_taste_pressed);
            }

            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to the drawable's own minimum size. The same instance is shared by the original
            // TextView and its copy.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtPoll.setCompoundDrawables(drawable, null, null, null);
            txtPollCopy.setCompoundDrawables(drawable, null, null, null);
            txtPoll.setTextColor(NORMAL == state ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
            txtPollCopy.setTextColor(NORMAL == state ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        } else if (index == 1) {
            Drawable drawable;
            if (NORMAL == state) {
                drawable = getResources().getDrawable(R.drawable.profile_eyes_normal);
            } else {
                drawable = getResources().getDrawable(R.drawable.profile_eyes_pressed);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            txtVote.setCompoundDrawables(drawable, null, null, null);
            txtVoteCopy.setCompoundDrawables(drawable, null, null, null);
            txtVote.setTextColor(NORMAL == state ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
            txtVoteCopy.setTextColor(NORMAL == state ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        }
    }

    /**
     * Sums the unread counts over all chat sessions to show or hide the chat badge, then refreshes
     * the combined tip. For example, sessions with 2 and 3 new messages give 5, so the badge is
     * visible; with no sessions the sum stays 0.
     */
    private void showNewChatMessageTips() {
        List<ChatSession> chatSessions = ChatManager.getInstance().getChatSessions();
        int msgCount = 0;
        if (chatSessions != null && chatSessions.size() != 0) {
            for (int i = 0; i < chatSessions.size(); i++) {
                msgCount += chatSessions.get(i).getNewMsgCount();
            }
            logger.debug("-----A-----msgCount--" + msgCount);
        }
        imageChatTips.setVisibility(msgCount == 0 ? View.INVISIBLE : View.VISIBLE);
        // Must be updated before updateMainTips, which reads it.
        isChatTipShow = msgCount == 0 ? false : true;
        updateMainTips();

        if (chatMessageHandler == null) {
            chatMessageHandler = new ChatMessageHandler(this);

            // The handler is registered with the shared notifier only once per fragment.
            AppContext.getMessageCenter().registerHandler(chatMessageHandler);
        }
    }

    /**
     * Switches the screen to its logged-out state: it clears the header, the counts and all
     * badges, scrolls to the top, shows the fixed tool bar, and routes taps on the header and
     * avatar to login.
     */
    private void showProfileLogout() {
        image_head_bg.setVisibility(View.INVISIBLE);
        txtUserName.setPadding(0, paddingUerName, 0, 0);
        relLayoutBackground.setBackgroundResource(0);
        imgViewHead.setImageResource(R.drawable.profile_head_unlogin);
        txtUserName.setText(R.string.login_profile);
        frameLayoutChat.setVisibility(View.INVISIBLE);
        followLayout.setVisibility(View.INVISIBLE);
        txtSignature.setVisibility(View.INVISIBLE);
        imgViewBackground.setImageResource(R.drawable.mypoll_bg);
        txtVoteCopy.setText("");
        txtPoll.setText("");
        txtPollCopy.setText("");
        txtVote.setText("");

        // Taps anywhere in the top content area now start login, while logged out.
        FrameLayout addImageCacherRoot = (FrameLayout) homeView.findViewById(R.id.fragment_profile_content_top);
        View.OnClickListener onClickListener = new LoginClickListener(this);
        addImageCacherRoot.setOnClickListener(onClickListener);

        imgViewHead.setOnClickListener(new LoginRequiredClickListener(this));
        tvProfileNavigatorTips.setText("");
        // Returns to the top so the fixed tool bar shown below matches the scroll position.
        profileScrollview.scrollTo(0, 0);
        movingToolNavigationLayout.setVisibility(View.GONE);
        fixedToolNavigationLayout.setVisibility(View.VISIBLE);
        imageChatTips.setVisibility(View.INVISIBLE);
        txtFansTips.setVisibility(View.INVISIBLE);
        txtPollTips.setVisibility(View.INVISIBLE);
        txtPollTipsCopy.setVisibility(View.INVISIBLE);
        // Reports that no badge is showing. It calls the callback directly, without
        // updateMainTips, so setCallback must already have been called.
        tipShowCallback.onData(1, "", false);
        clearNoFittingPollTip();
    }

    private TextView.OnClickListener txtfollowingClick = new FollowClickListener(this);

    private TextView.OnClickListener txtFansClick = new FansClickListener(this);

    /**
     * Sends true when any of the three badge flags is set and false otherwise. Any exception,
     * including one from a callback that was never set, is printed and swallowed.
     */
    final void updateMainTips() {
        try {
            if (isChatTipShow || isFollowersTipShow || isFittingRoomTipShow) {
                tipShowCallback.onData(1, "", true);
            } else if (!isChatTipShow && !isFollowersTipShow && !isFittingRoomTipShow) {
                tipShowCallback.onData(1, "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the expired-poll and new-follower counts from AppContext and updates their badges and
     * flags. Counts above 99 display as "...", so 120 shows "...", 7 shows "7", and 0 hides the
     * badge.
     */
    final void updateNewCountTips() {
        int fittingRoomMessageCount = AppContext.getInstance().getExpiredPollCount();
        txtPollTips.setVisibility(fittingRoomMessageCount == 0 ? View.INVISIBLE : View.VISIBLE);
        txtPollTips.setText(fittingRoomMessageCount > 99 ? "..." : fittingRoomMessageCount + "");
        txtPollTipsCopy.setVisibility(fittingRoomMessageCount == 0 ? View.INVISIBLE : View.VISIBLE);
        txtPollTipsCopy.setText(fittingRoomMessageCount > 99 ? "..." : fittingRoomMessageCount + "");
        isFittingRoomTipShow = fittingRoomMessageCount == 0 ? false : true;

        // The follower badge exists once. The poll badge above is duplicated for the second tab
        // bar.
        int followerMessageCount = AppContext.getInstance().getNewFollowerCount();
        txtFansTips.setVisibility(followerMessageCount == 0 ? View.INVISIBLE : View.VISIBLE);
        txtFansTips.setText(followerMessageCount > 99 ? "..." : followerMessageCount + "");
        isFollowersTipShow = followerMessageCount == 0 ? false : true;
        updateMainTips();
    }

    /**
     * Only result code 2 is handled. The Intent must then be non-null, because its "hasChanged"
     * extra is read without a check. When that extra is true, the name, signature and avatar are
     * rebuilt from AppContext's UserInfo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 2:
                boolean hasChanged = data.getBooleanExtra("hasChanged", false);
                if (hasChanged) {
                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    this.userSimpleInfo = new AppStarter().getUserSimpleInfo();
                    txtUserName.setText(userInfo.getUserName());
                    String gender = userInfo.getGender();
                    String about_me = userInfo.getAboutMe();
                    String sig = "";
                    if (about_me != null && !about_me.equals("")) {
                        sig = about_me;
                    } else {
                        // With no about-me text, the signature falls back to a default chosen by
                        // gender: "1" gives the male text and anything else the female one.
                        sig = gender.equals("1") ? getResources().getString(R.string.signure_male)
                                : getResources().getString(R.string.signure_female);
                    }
                    txtSignature.setText("签名：" + sig);
                    // A gender placeholder is set first, so it stays visible if the image load
                    // fails or is slow.
                    imgViewHead.setImageResource(gender.equals("1") ? R.drawable.head_pic_male
                            : R.drawable.head_pic_female);
                    String profile_pic_id = userInfo.getProfilePicId();
                    imageLoader.displayImage(AppContext.getInstance().getImageUrl(profile_pic_id), imgViewHead, AppContext.getInstance().getDisplayImageOptions());
                }
                break;
        }

    }

    /**
     * Copies the four counters from the summary into the shared UserInfo in AppContext, so other
     * readers see the fresh values, and then displays them through the UserInfo overload.
     */
    private void updateProfileCount(SummaryInfo summaryInfo) {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        userInfo.setFollower_count(summaryInfo.getFollower_count());
        userInfo.setFollowing_count(summaryInfo.getFollowing_count());
        userInfo.setPolled_count(summaryInfo.getPolled_count());
        userInfo.setVoted_count(summaryInfo.getVoted_count());
        updateProfileCount(userInfo);
    }

    /**
     * Writes the poll and vote counts on both tab bars and the follow and fan totals. It uses
     * txtFollowing and txtFans, which are assigned only in showUserInfo, so it must run after that
     * method.
     */
    void updateProfileCount(UserInfo userInfo) {
        // The polled count goes to setText as returned, while the voted count goes through
        // String.valueOf.
        txtPoll.setText(userInfo.getPolled_count());
        txtVote.setText(String.valueOf(userInfo.getVoted_count()));

        // A null count leaves the button's previous text in place.
        if (userInfo.getFollowing_count() != null) {
            txtFollowing.setText(getResources().getString(R.string.follow) + " "
                    + userInfo.getFollowing_count());
        }
        if (userInfo.getFollower_count() != null) {
            txtFans.setText(getResources().getString(R.string.fans) + " "
                    + userInfo.getFollower_count());
        }

        txtPollCopy.setText(userInfo.getPolled_count());
        txtVoteCopy.setText(String.valueOf(userInfo.getVoted_count()));
    }

    private Button.OnClickListener imgBtnFavoriteOnclick = new FavoriteClickListener(this);

    private Button.OnClickListener imgBtnSetClick = new SettingsClickListener(this);

    private Button.OnClickListener imgBtnBackOnClick = new BackClickListener(this);

    private Button.OnClickListener imgBtnBackHomeOnclick = new BackHomeClickListener(this);

    /**
     * Registers for the local "android.intent.action.CART_BROADCAST" broadcast for the fragment's
     * whole life. onDestroy unregisters the same receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CART_BROADCAST");
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ProfileContainerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_profile_homepage, container, false);
        // The 38 dp top padding for the name in the logged-out look, converted to pixels before
        // initTopView uses it.
        paddingUerName = DisplayUtil.dip2px(getActivity(), 38.0F);
        // Order matters: initTopView and initNavigator bind the views that initViewPager, showMenu
        // and the show methods later use.
        initTopView();

        initNavigator();

        initViewPager();

        // Must be set before onViewCreated, which may call showUserInfo and load images with it.
        imageLoader = AppContext.getInstance().getImageLoader();

        // Null when nobody is logged in. onViewCreated uses it to decide whether to fetch the
        // summary.
        userSimpleInfo = new AppStarter().getUserSimpleInfo();

        return this.homeView;
    }

    /**
     * Undoes the two registrations made in onCreate and in showNewChatMessageTips.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
        AppContext.getMessageCenter().unregisterHandler(chatMessageHandler);
    }

    BroadcastReceiver receiver = new ProfileBroadcastReceiver(this);

    private View.OnClickListener tabMenuClickListener = new TabMenuClickListener(this);

    /**
     * Each resume re-checks login. While logged in, it refetches only on a change from logged out,
     * always resets to tab 0 and refreshes the badges. While logged out, it clears the user and
     * shows the logged-out look. Exceptions are printed and swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // The flag is set after the refetch, so one resume is enough to fetch and notify the
            // children exactly once per login.
            if (AppContext.getInstance().isLoggedIn()) {
                logger.debug("pro", "onresume");
                if (!isLoginPrevious) {
                    this.userSimpleInfo = new AppStarter().getUserSimpleInfo();
                    fatchSummaryInfo(userSimpleInfo);
                    //notify chilren fragment
                    Collection<ProfileChildProxy> childProxyCollection = childProxyMap.values();
                    for (ProfileChildProxy proxy : childProxyCollection) {
                        proxy.setUserSimpleInfo(userSimpleInfo);
                        proxy.notifyRefreshData();
                    }
                    isLoginPrevious = true;
                }
                // The pager and tab styles are reset on every resume, not only after a login
                // change.
                if (null != viewPagerContent) {
                    viewPagerContent.setCurrentItem(0);
                    showMenu(0, PRESS);
                    showMenu(1, NORMAL);
                }
                updateNewCountTips();
                showNewChatMessageTips();
            } else {
                // Child pages receive null here, which is how they learn the user logged out.
                this.userSimpleInfo = null;
                this.summaryInfo = null;
                isLoginPrevious = false;
                Collection<ProfileChildProxy> childProxyCollection = childProxyMap.values();
                for (ProfileChildProxy proxy : childProxyCollection) {
                    proxy.setUserSimpleInfo(userSimpleInfo);
                    proxy.notifyRefreshData();
                }
                showProfileLogout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the user was already known at view creation, it fetches the summary and notifies the
     * children. It then syncs chat sessions and records the login state, so the first onResume
     * does not repeat the fetch.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userSimpleInfo != null) {
            fatchSummaryInfo(userSimpleInfo);
            childRefreshFlag[0] = 1;//initial one
            //notify children fragment
            Collection<ProfileChildProxy> childProxyCollection = childProxyMap.values();
            for (ProfileChildProxy proxy : childProxyCollection) {
                proxy.setUserSimpleInfo(userSimpleInfo);
                proxy.notifyRefreshData();
            }
        }
        // Synced on every view creation, whether or not someone is logged in.
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.syncSessions();
        isLoginPrevious = AppContext.getInstance().isLoggedIn();
    }

    /**
     * The host should call this before the fragment resumes, since the logout and tip paths call
     * the callback.
     */
    public void setCallback(DataCallback dataCallback) {
        this.tipShowCallback = dataCallback;
    }

    /**
     * Fills the header for a logged-in user, preferring summaryInfo over the cached UserInfo for
     * each field. It is called first with no summary and can be called again once one exists.
     */
    public void showUserInfo() {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();

        image_head_bg.setVisibility(View.VISIBLE);

        relLayoutBackground.setBackgroundResource(R.drawable.prifile_transparent);
        // Looked up again, so the view bound in initTopView is replaced by the same view.
        txtUserName = (TextView) homeView.findViewById(R.id.txt_username);
        txtUserName.setPadding(0, 0, 0, 0);
        txtUserName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        txtUserName.setText(summaryInfo == null ? userInfo.getUserName() : summaryInfo.getUser_name());


        txtFollowing = (Button) homeView.findViewById(R.id.btn_following);
        txtFollowing.setOnClickListener(txtfollowingClick);
        txtFans = (Button) homeView.findViewById(R.id.btn_fans);
        txtFans.setOnClickListener(txtFansClick);

        frameLayoutChat.setVisibility(View.VISIBLE);
        followLayout.setVisibility(View.VISIBLE);
        txtSignature.setVisibility(View.VISIBLE);


        // The signature becomes tappable only when a summary is present.
        if (summaryInfo != null) {
            String gender = summaryInfo.getGender();
            String sig = "";
            if (summaryInfo.getAbout_me() != null && !summaryInfo.getAbout_me().equals("")) {
                sig = summaryInfo.getAbout_me();
            } else {
                sig = gender.equals("1") ? getResources().getString(R.string.signure_male)
                        : getResources().getString(R.string.signure_female);
            }
            txtSignature.setText("签名：" + sig);
            txtSignature.setOnClickListener(new PersonalInfoClickListener(this));
        } else {
            String gender = userInfo.getGender();
            String sig = "";
            if (userInfo.getAboutMe() != null && !userInfo.getAboutMe().equals("")) {
                sig = userInfo.getAboutMe();
            } else {
                sig = gender.equals("1") ? getResources().getString(R.string.signure_male)
                        : getResources().getString(R.string.signure_female);
            }
            txtSignature.setText("签名：" + sig);
        }

        Button btnChat = (Button) homeView.findViewById(R.id.btn_chat);
        btnChat.setVisibility(View.VISIBLE);
        btnChat.setText(R.string.myChat);
        btnChat.setOnClickListener(chatBtnEvent);

        // An id of "" or "0" skips the image load, which leaves the gender placeholder for the
        // avatar and the current image for the background. Both ids must be non-null.
        String profile_pic_id = summaryInfo == null ? userInfo.getProfilePicId() : summaryInfo.getProfile_picture_thumbnail_id();
        String imgBackgroundId = summaryInfo == null ? userInfo.getBackgroundId() : summaryInfo.getBackground_image_id();
        String gender = summaryInfo == null ? userInfo.getGender() : summaryInfo.getGender();
        imgViewHead.setImageResource(gender.equals("1") ? R.drawable.head_pic_male
                : R.drawable.head_pic_female);

        if (!profile_pic_id.equals("") && !profile_pic_id.equals("0")) {
            imageLoader.displayImage(AppContext.getInstance().getImageUrl(profile_pic_id), imgViewHead, AppContext.getInstance().getDisplayImageOptions());
        }

        if (!imgBackgroundId.equals("") && !imgBackgroundId.equals("0")) {
            imageLoader.displayImage(AppContext.getInstance().getImageUrl(imgBackgroundId), imgViewBackground, AppContext.getInstance().getDisplayImageOptions());
        }

        imgViewHead.setOnClickListener(new PersonalInfoEditClickListener(this));

        // Counters are written from the cached UserInfo first. When a summary exists, they are
        // overwritten with its values, which are also copied back into that UserInfo.
        updateProfileCount(userInfo);
        if (summaryInfo != null) {
            updateProfileCount(summaryInfo);
        }
        // The navigation bar title uses the same name source as the header.
        tvProfileNavigatorTips.setText(summaryInfo == null ? userInfo.getUserName() : summaryInfo.getUser_name());
    }
}
