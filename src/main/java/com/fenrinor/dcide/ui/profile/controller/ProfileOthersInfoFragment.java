/*
 * Builds the page for another user's profile. The page has a header (name, avatar, background,
 * follow and chat buttons), two tab labels duplicated in a moving strip and a fixed strip, and a
 * pager of child pages. onCreateView reads the user from the arguments, then runs initTopView,
 * initNavigator and initViewPager in that order, and requests summary data. showUserInfo later
 * fills the header from the summaryInfo field, which must be set by a collaborator before it runs.
 * Listener and callback classes receive this fragment and reach its package-private members.
 * onResume pushes the user into every child proxy and asks each one to refresh.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.CircularImage;
import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.SummaryInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.home.controller.SimpleViewPager;
import com.fenrinor.dcide.ui.profile.controller.adapter.ProfilePagerAdapter;
import com.fenrinor.dcide.ui.profile.view.ProfileScrollView;
import com.fenrinor.dcide.ui.profile.view.TouchEventInterceptor;
import com.fenrinor.dcide.util.CommonDialog;
import com.fenrinor.dcide.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileOthersInfoFragment extends BaseFragment {

	private View homeview;
	private ImageLoader imageLoader;

	/**
	 * Each navigation area exists twice, as a fixed layout and a moving one. These fields are
	 * package-private, so the listener classes in this package that receive this fragment can
	 * reach them.
	 */
	SimpleViewPager viewPagerContent;
	RelativeLayout   fixedTabNavigationLayout;
	LinearLayout     movingTabNavigationLayout;
	RelativeLayout   fixedToolNavigationLayout;
	RelativeLayout   movingToolNavigationLayout;
	private TextView tvProfileNavigatorTips;
	ProfileScrollView profilescrollview;

	UserSimpleInfo userSimpleInfo;    // profile owner's information
	SummaryInfo    summaryInfo;       // summary data of follower, following, gender. etc..
	Button btnFollow;

	private TextView txtUsername;
	private TextView txtSignature;

	private TextView txtPoll;
	private TextView txtVote;

	/**
	 * These are the fixed-strip twins of txtPoll and txtVote; every restyle and count update
	 * writes both.
	 */
	private TextView  txtPollCopy;
	private TextView  txtVoteCopy;

	/**
	 * Both lists are built in initNavigator with index 0 as the poll tab and index 1 as the vote
	 * tab. showDrawable, setPressedDrawable and showUserInfo rely on that order.
	 */
	List<TextView>    tabMenuTxtViews;
	List<TextView>    copyTabMenuTxtViews;

	TextView txtPollTips;
	private Button btnChat;

	/**
	 * Holds one slot per pager page, set to 1 once that page is flagged for refresh. onResume
	 * indexes it by the pager's current item, so only pages 0 to 3 fit.
	 */
	int[] childRefreshFlag = new int[4];
	/**
	 * The same map instance is handed to ProfilePagerAdapter in initViewPager and iterated in
	 * onResume, so it is the shared store of child proxies.
	 */
	Map<Integer, ProfileChildProxy> childProxyMap = new HashMap<Integer, ProfileChildProxy>();

	private Button txtFollowing;
	private Button txtFans;

	private ImageView imgViewBackground;
	private CircularImage imgViewHead;

	/**
	 * Computed in initViewPager as the pager's fixed height.
	 */
	private int containerHeight;

	/**
	 * Shows a single-button dialog at the bottom center of the activity's profile_replace view.
	 * The button's listener gets both this fragment and the dialog.
	 */
	final void backHome()
	{
		final CommonDialog backDialog = new CommonDialog(this.getActivity());
		backDialog.setSingleButton(getString(R.string.backHome), new OthersBackHomeListener(this, backDialog));
  	backDialog.showAtLocation((View) this.getActivity().findViewById(R.id.profile_replace), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Attached to the profile scroll view in initTopView, next to the touch interceptor.
	 */
	private View.OnTouchListener profileScrollViewTouchListener = new ToolbarScrollTouchListener(this);
	
	/**
	 * The result goes to OthersSummaryInfoCallback, which holds this fragment. Nothing in this
	 * class assigns summaryInfo directly.
	 */
	private void fatchSummaryInfo(String userId) 
	{
		UserPollService.getInstance().getSummaryInfo(getActivity(), userId, new OthersSummaryInfoCallback(this));
	}	

  /**
   * Returns a new listener on each call; initTopView calls it once.
   */
  private View.OnClickListener btnFollowOnclick()
  {
  	return new FollowToggleClickListener(this);
  }
  
  /*---------------------------------------------------------------------*
   * Method to style the follow and chat buttons by the follow relation.
   *--------------------------------------------------------------------*/ 
  final void updateBtnBackgroundSet(Boolean isFollowed, Boolean isFollow) 
  {
  	// getResources on a fragment with no activity throws, so the whole restyle is skipped when the
  	// fragment is not added.
  	if (this.isAdded() && !this.isDetached())
  	{
  		// Every non-null pair hits exactly one branch. Both true gives the mutual label. isFollow
  		// true with isFollowed false gives the followed label. isFollow false gives the follow
  		// label whatever isFollowed is. Following puts the follow button on white with yellow text
  		// and the chat button on yellow. Not following reverses the two buttons.
  		if (isFollowed && isFollow)              // Value update [follow each other]
			{
			  btnFollow.setText(R.string.followEachOther);
				btnFollow.setBackgroundResource(R.drawable.bg_white_selector);
				btnFollow.setTextColor(getResources().getColor(R.color.yellowfe));
				
				btnChat.setBackgroundResource(R.drawable.bg_yellow_selector);
				btnChat.setTextColor(getResources().getColor(R.color.white));
			}
			else if (isFollow && !isFollowed)        // Value update [followed]
			{
			  btnFollow.setText(R.string.followed);
				btnFollow.setBackgroundResource(R.drawable.bg_white_selector);
				btnFollow.setTextColor(getResources().getColor(R.color.yellowfe));
				
				btnChat.setBackgroundResource(R.drawable.bg_yellow_selector);
				btnChat.setTextColor(getResources().getColor(R.color.white));
			}
			else if (!isFollow)                      // Value update [follow]
			{
			  btnFollow.setText(R.string.follow);
				btnFollow.setBackgroundResource(R.drawable.bg_yellow_selector);
				btnFollow.setTextColor(getResources().getColor(R.color.white));
				
				btnChat.setBackgroundResource(R.drawable.bg_white_selector);
				btnChat.setTextColor(getResources().getColor(R.color.yellowfe));
			}
  	}
  }


	/**
	 * Shows a blocking wait dialog, then sends the follow request with the target id and the
	 * profile owner's id. The callback gets the dialog and this fragment. It requires
	 * userSimpleInfo to be set and the fragment to be attached.
	 */
	final void followAdd(String followUserId)
	{

		final WaitDialog waitLoadDialog = new WaitDialog();
		waitLoadDialog.show(getActivity().getSupportFragmentManager(), null);

		UserPollService userPollService = new UserPollService();
		userPollService.follow(AppContext.getInstance(), followUserId, userSimpleInfo.getUserId(), new FollowAddCallback(this, waitLoadDialog));
	}
	
	/**
	 * This mirrors followAdd but sends an unfollow request; the dialog is handed to
	 * FollowDeleteCallback in the same way.
	 */
	final void followDelete(String followUserId) 
	{
		final WaitDialog waitLoadDialog = new WaitDialog();
		waitLoadDialog.show(getActivity().getSupportFragmentManager(), null);
		
		UserPollService userPollService = new UserPollService();
		userPollService.unfollow(AppContext.getInstance(), followUserId, userSimpleInfo.getUserId(), new FollowDeleteCallback(this, waitLoadDialog));
	}

	/**
	 * Resets both tabs in both strips to the normal icon and black text. setPressedDrawable then
	 * highlights one of them.
	 */
	final void setNormalDrawable() 
	{
		Drawable tasteDrawable = getResources().getDrawable(R.drawable.profile_taste_normal);
		Drawable eyeDrawable   = getResources().getDrawable(R.drawable.profile_eyes_normal);

		showDrawable(tasteDrawable, 0);
		showDrawable(eyeDrawable, 1);

		txtPoll.setTextColor(getResources().getColor(R.color.black));
		txtPollCopy.setTextColor(getResources().getColor(R.color.black));

		txtVote.setTextColor(getResources().getColor(R.color.black));
		txtVoteCopy.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Only index 0 or 1 changes anything; any other index leaves every tab as it was.
	 */
	final void setPressedDrawable(int index) 
	{
		if (index == 0)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.profile_taste_pressed);

			showDrawable(drawable, index);
			txtPoll.setTextColor(getResources().getColor(R.color.white));
			txtPollCopy.setTextColor(getResources().getColor(R.color.white));
		}
		if (index == 1) 
		{
			Drawable drawable = getResources().getDrawable(R.drawable.profile_eyes_pressed);

			showDrawable(drawable, index);

			txtVote.setTextColor(getResources().getColor(R.color.white));
			txtVoteCopy.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	private void showDrawable(Drawable drawable, int index) 
	{

		// setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
		// the icon has zero size. The one drawable instance is shared by both strips.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		tabMenuTxtViews.get(index).setCompoundDrawables(drawable, null, null, null);
		copyTabMenuTxtViews.get(index).setCompoundDrawables(drawable, null, null, null);
	}

	/*---------------------------------------------------------------------*
	 * Method to show user basic information => follow, follower, username
	 *--------------------------------------------------------------------*/ 
	final void showUserInfo() 
	{
		// A null name becomes an empty string, so the header and the toolbar tip never show
		// "null".
		String userName = summaryInfo.getUser_name() == null ? "" : summaryInfo.getUser_name();
		txtUsername.setText(userName);
		
		tvProfileNavigatorTips.setText(userName);

  	// Gender is compared as the string "1" for male; any other value picks the female picture.
  	// getGender must not be null here.
  	imgViewHead.setImageResource(summaryInfo.getGender().equals("1") ? R.drawable.head_pic_male : R.drawable.head_pic_female);
  	
  	String profilePic = summaryInfo.getProfile_picture_thumbnail_id();
  	String backgroundPic = summaryInfo.getBackground_image_id();
  	
		// An empty id or "0" means no picture, so the default image stays. Unlike initTopView,
		// these ids are not null-checked and must be non-null.
		if (!profilePic.equals("") && !profilePic.equals("0"))
			imageLoader.displayImage(AppContext.getInstance().getImageUrl(profilePic), imgViewHead, AppContext.getInstance().getDisplayImageOptions());
		if (!backgroundPic.equals("") && !backgroundPic.equals("0"))
			imageLoader.displayImage(AppContext.getInstance().getImageUrl(backgroundPic), imgViewBackground, AppContext.getInstance().getDisplayImageOptions());

		// The follow-count buttons are wired only here, so they react to clicks only after summary
		// data has been shown. txtFollowing gets txtfollowingClick, which is a
		// FollowersClickListener, and txtFans gets a FollowingClickListener.
		txtFollowing             = (Button) homeview.findViewById(R.id.btn_following);
		txtFollowing.setOnClickListener(txtfollowingClick);
		txtFans                  = (Button) homeview.findViewById(R.id.btn_fans);
		txtFans.setOnClickListener(txtFansClick);

		// The signature view becomes visible even when there is no signature; the fixed prefix is
		// added only for a non-empty one.
		txtSignature.setVisibility(View.VISIBLE);
		String signture = summaryInfo.getAbout_me();
		if (signture != null && !signture.equals("")) 
		{
			txtSignature.setText("签名：" + signture);
		} 

		// Set padding of TextView txtPoll And txtVote to 0
		for (TextView textView : tabMenuTxtViews)
			textView.setPadding(0, 0, 0, 0);
		for (TextView textView : copyTabMenuTxtViews)
			textView.setPadding(0, 0, 0, 0);

		// Both strips show the same counts: the polled count at index 0 and the voted count at
		// index 1.
		tabMenuTxtViews.get(0).setText(summaryInfo.getPolled_count());
		tabMenuTxtViews.get(1).setText(String.valueOf(summaryInfo.getVoted_count()));
		copyTabMenuTxtViews.get(0).setText(summaryInfo.getPolled_count());
		copyTabMenuTxtViews.get(1).setText(String.valueOf(summaryInfo.getVoted_count()));

		// A flag value of "1" means true and anything else false. is_followed goes to isFollowed
		// and is_following goes to isFollow.
		updateBtnBackgroundSet(summaryInfo.getIs_followed().equals("1") ? true : false, summaryInfo.getIs_following().equals("1") ? true : false); 
		   
		// Each label is the string resource, a space, then the count; for example, a following
		// count of 12 gives "<follow text> 12".
		txtFollowing.setText(getResources().getString(R.string.follow) + " "   + summaryInfo.getFollowing_count());
		txtFans.setText(getResources().getString(R.string.fans) + " "        + summaryInfo.getFollower_count());
	}

	private View.OnClickListener txtPollIsShow = new HidePollTipsListener(this);

	private View.OnClickListener tabMenuClickListener = new OthersTabMenuClickListener(this);     // -- The listeners

	private View.OnClickListener chatBtnEvent = new ChatOthersClickListener(this);

	private View.OnClickListener txtfollowingClick = new FollowersClickListener(this);

	private View.OnClickListener txtFansClick = new FollowingClickListener(this);

	private void initTopView() 
	{
		// userSimpleInfo is read here without a null check, so it must have been set from the
		// arguments first.
		txtUsername     = (TextView) homeview.findViewById(R.id.txt_username);
		txtSignature    = (TextView) homeview.findViewById(R.id.txt_signature);
		btnFollow       = (Button) homeview.findViewById(R.id.btn_follow);
		imgViewHead     = (CircularImage) homeview.findViewById(R.id.imgview_head);
		imgViewBackground = (ImageView) homeview.findViewById(R.id.imgview_background);
		btnChat = (Button) homeview.findViewById(R.id.btn_chat);
		btnChat.setText(R.string.chat);
		btnChat.setOnClickListener(chatBtnEvent);

		if (userSimpleInfo.getUserName() != null )
			txtUsername.setText(userSimpleInfo.getUserName());

		String activeImage = userSimpleInfo.getProfilePicId();

		// A gender of 0 keeps the layout's default avatar, 1 picks the male picture, and any other
		// value picks the female one. This is a numeric check, unlike the string check in
		// showUserInfo.
		if (userSimpleInfo.getGender() != 0)
			imgViewHead.setImageResource(userSimpleInfo.getGender() == 1 ? R.drawable.head_pic_male : R.drawable.head_pic_female);

		if (activeImage != null && !activeImage.equals("") && !activeImage.equals("0"))
			imageLoader.displayImage(AppContext.getInstance().getImageUrl(activeImage), imgViewHead, AppContext.getInstance().getDisplayImageOptions());

		String backGround = userSimpleInfo.getBackground_image_id();
		if (backGround != null && !backGround.equals("") && !backGround.equals("0"))
			imageLoader.displayImage(AppContext.getInstance().getImageUrl(backGround), imgViewBackground, AppContext.getInstance().getDisplayImageOptions());

		// This sets only a provisional label; showUserInfo later replaces it with the styling from
		// the full follow relation.
		if (userSimpleInfo.getFollow_eachother() != null )
			btnFollow.setText(userSimpleInfo.getFollow_eachother().equals("1")?R.string.followed:R.string.follow);

		btnFollow.setOnClickListener(btnFollowOnclick());

		// Looked up here because showUserInfo writes the user name into it.
		tvProfileNavigatorTips = (TextView) homeview.findViewById(R.id.profile_navigator_tips);
		ImageButton imgBtn_backCopy = (ImageButton) homeview.findViewById(R.id.imgBtn_back_copy);
		ImageButton btn_backHomeCopy = (ImageButton) homeview.findViewById(R.id.btn_backHome_copy);
		// -- imgBtn_back
		ImageButton imgBtn_back = (ImageButton) homeview.findViewById(R.id.imgBtn_back);
		imgBtn_back.setOnClickListener(new OthersBackClickListener(this));
		// -- 滚动到固定导航栏时从这两个按钮实现返回
		imgBtn_backCopy.setOnClickListener(new FinishActivityClickListener(this));
		// -- btn_backHome
		ImageButton btn_backHome = (ImageButton) homeview.findViewById(R.id.btn_backHome);
		btn_backHome.setOnClickListener(new HomeClickListener(this));
		// -- 滚动到固定导航栏时从这两个按钮实现返回
		btn_backHomeCopy.setOnClickListener(new HomeBarClickListener(this));

		RelativeLayout relLayout_bg = (RelativeLayout) homeview.findViewById(R.id.relLayout_bg);

		imgViewHead.setOnClickListener(new OthersPersonalInfoClickListener(this));

		fixedTabNavigationLayout  = (RelativeLayout) homeview.findViewById(R.id.rlStatic);
		movingTabNavigationLayout = (LinearLayout) homeview.findViewById(R.id.accout_buttongroup);
		fixedToolNavigationLayout  = (RelativeLayout) homeview.findViewById(R.id.layout_fixedtool_avigation);
		movingToolNavigationLayout = (RelativeLayout) homeview.findViewById(R.id.other_profile_navigator);

		profilescrollview = (ProfileScrollView) homeview.findViewById(R.id.profile_scroll_view);
		profilescrollview.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// consumeTouchEventQuery is declared further down, but as a field initializer it is
		// already set when this runs.
		profilescrollview.setTouchInterceptor(consumeTouchEventQuery);
		profilescrollview.setOnTouchListener(profileScrollViewTouchListener);
	}

	/**
	 * Given to the scroll view in initTopView, it holds this fragment and answers whether the
	 * scroll view should consume a touch.
	 */
	TouchEventInterceptor consumeTouchEventQuery = new ScrollTouchInterceptor(this);

	/*-----------------------------------------------------------------*
	 * Initialize the navigator of a user's info.
	 *-----------------------------------------------------------------*/
	private void initNavigator() 
	{
		txtPoll = (TextView) homeview.findViewById(R.id.txt_poll);
		txtVote = (TextView) homeview.findViewById(R.id.txt_vote);

		tabMenuTxtViews = new ArrayList<TextView>();
		tabMenuTxtViews.add(txtPoll);
		tabMenuTxtViews.add(txtVote);

		for (TextView textView : tabMenuTxtViews) 
			textView.setOnClickListener(tabMenuClickListener);

		txtPollCopy = (TextView) homeview.findViewById(R.id.txt_poll_f);
		txtVoteCopy = (TextView) homeview.findViewById(R.id.txt_vote_f);

		copyTabMenuTxtViews = new ArrayList<TextView>();
		copyTabMenuTxtViews.add(txtPollCopy);
		copyTabMenuTxtViews.add(txtVoteCopy);

		for (TextView textView : copyTabMenuTxtViews) 
			textView.setOnClickListener(tabMenuClickListener);
		
		// Clears every refresh flag, so a re-created view starts with no page marked.
		for (int i = 0; i < childRefreshFlag.length; i++)
			childRefreshFlag[i] = 0;

		txtPollTips = (TextView) homeview.findViewById(R.id.txt_poll_tips);
		txtPollTips.setOnClickListener(txtPollIsShow);

		// Highlights the poll tab as the initial selection without calling setNormalDrawable
		// first.
		setPressedDrawable(0);
	}

	/*-----------------------------------------------------------------*
	 * Initialize swipe view pager to manage the profile children view.
	 *-----------------------------------------------------------------*/
	private void initViewPager() 
	{
		viewPagerContent = (SimpleViewPager) homeview.findViewById(R.id.profile_home_container);
		viewPagerContent.setOffscreenPageLimit(8);   // Keep up to 8 offscreen pages alive
		
	  // The adapter uses the activity's fragment manager, not the child fragment manager. It
	  // shares childProxyMap with onResume.
	  ProfilePagerAdapter adapter = new ProfilePagerAdapter(getActivity().getSupportFragmentManager(), childProxyMap);
	  // Passes the profile owner with a null second argument.
	  adapter.setUserSimpleInfo2(this.userSimpleInfo, null);
	  viewPagerContent.setAdapter(adapter);
  	
		Resources resources  = AppContext.getInstance().getResources();
		int containerWidth = LinearLayout.LayoutParams.MATCH_PARENT;
		// The height is the screen height minus the profile_layout_height dimension minus 50
		// pixels. For example, a 1920 px screen with a 400 px dimension gives 1470. MATCH_PARENT
		// is used as the width constant.
		containerHeight = DisplayUtil.getScreenHeight(getActivity(), AppContext.getInstance().getScreenConfig())
									    - resources.getDimensionPixelOffset(R.dimen.profile_layout_height) - 50;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(containerWidth,containerHeight);
		viewPagerContent.setLayoutParams(params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The arguments must be present, as both hosting activities always set them; the user
		// inside may still be null.
		Bundle bundle = getArguments();
		userSimpleInfo = (UserSimpleInfo) bundle.getSerializable("Current_User");
		
		homeview = inflater.inflate(R.layout.fragment_profile_other_homepage, container, false);
		// The image loader must be set before initTopView, which uses it for the avatar and
		// background.
		imageLoader = AppContext.getInstance().getImageLoader();

		// Initialize views
		initTopView();
		initNavigator();
		initViewPager();

		// Fetch some data from server. then notify view
		if (userSimpleInfo != null) 
		{
			fatchSummaryInfo(userSimpleInfo.getUserId());
			childRefreshFlag[0] = 1;   // flag on time to refresh.
		}
		
		return homeview;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		try
		{
			// While the app-wide refresh pause is set, neither the proxies nor the flags are
			// touched.
			if (!AppContext.getInstance().isRefreshPaused())
			{
				for (ProfileChildProxy childProxy : childProxyMap.values())
				{
					childProxy.setUserSimpleInfo(userSimpleInfo);
					childProxy.notifyRefreshData();
				}

				// Marks the visible page as refreshed. Any exception in this block, including an
				// index past the four flag slots, is caught and printed, so onResume always
				// completes.
				childRefreshFlag[this.viewPagerContent.getCurrentItem()] = 1;
			}
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
