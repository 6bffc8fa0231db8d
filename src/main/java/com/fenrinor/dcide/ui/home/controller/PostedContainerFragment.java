/*
 * Hosts the home screen's tabbed pager. It builds the pages with HomePagerAdapter, binds the tab
 * strip, places two badge counters, and opens a filter screen for the current tab. That screen's
 * callback later toggles the filter icon. The login state is stored when the view is created, and
 * on resume every page is told to refresh if that state changed.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.PollFilter;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.home.adapter.HomePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PostedContainerFragment extends BaseFragment {
	public HomePagerAdapter adapter;
	private DisplayImageOptions options;

	private ImageView filter;
	private ImageView filterselected;
     private SimpleViewPager pager;
	public  TextView txtViewTips;
	public  TextView txtViewDynamicTips;
	private UserSimpleInfo userSimpleInfo;
	private boolean isLogin=false;
	
	private PagerSlidingTabStrip tabs;
	/**
	 * This listener is given to the tab strip in onCreateView, and the strip passes page changes
	 * on to it.
	 */
	ViewPager.OnPageChangeListener tabsOnPageChangeListener = new PostedPageChangeListener(this);

	private void enterAdapter() {
		adapter = new HomePagerAdapter(getActivity());
		pager.setAdapter(adapter);
		// Converts 4 dp to pixels for the current screen, so at density 2.0 this gives 8 px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		tabs.setIndicatorColor(Color.parseColor("#FF00C6C3"));
		tabs.setUnderlineHeight(2);
		tabs.setIndicatorHeight(5);
		// The pager's adapter is set first because the strip builds its tabs from that adapter.
		tabs.setViewPager(pager);

		pager.setCurrentItem(0);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPicOption();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_postedcontainer_layout, null);
		txtViewTips=(TextView)view.findViewById(R.id.txtView_hometips_icon);
        LayoutParams layoutParams=  txtViewTips.getLayoutParams();
        txtViewDynamicTips=(TextView)view.findViewById(R.id.txtView_dynamictips_icon);
        // The left margins below come from AppState.flag using integer division. With flag 160,
        // the home badge gets 160 - 40 - 10 = 110 and the dynamic badge gets 160 - 10 = 150. The
        // casts require both views to sit in a FrameLayout.
        LayoutParams layoutParams2=  txtViewDynamicTips.getLayoutParams();
        ((FrameLayout.LayoutParams)layoutParams).leftMargin=AppState.flag-AppState.flag/4-AppState.flag/16;
        ((FrameLayout.LayoutParams)layoutParams2).leftMargin=AppState.flag-AppState.flag/16;
		pager = (SimpleViewPager) view.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabs.setOnPageChangeListener(tabsOnPageChangeListener);
          
		// Up to four pages on each side stay alive off screen, so switching tabs does not rebuild
		// them.
		pager.setOffscreenPageLimit(4);
		filter = (ImageView) view.findViewById(R.id.iv_filtrate);
		filterselected = (ImageView) view
				.findViewById(R.id.iv_filtrate_selected);
		// Either icon opens the filter screen for the current tab.
		filter.setOnClickListener(filterClick);
		filterselected.setOnClickListener(filterClick);
		AppStarter appStarter=new AppStarter();
		 userSimpleInfo=appStarter.getUserSimpleInfo();
		 // onResume compares against this value to decide whether pages must reload.
		 isLogin=AppContext.getInstance().isLoggedIn();
		enterAdapter();
		return view;
	}
	
	private void initPicOption() {
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)

				.build();
		AppContext.getInstance().setDisplayImageOptions(options);

	}

	private OnClickListener filterClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			setselectfilter();

		}
	};

	final void setselectfilter() {
		jump2Filtrate();
	}

	private void jump2Filtrate() {
		FilterSettingFragment fsf = new FilterSettingFragment();
		// The same tab index names the filter slot and goes to ShowIconCallback, so showIcon reads
		// the slot that was edited.
		int index=pager.getCurrentItem();
		Bundle bundle = new Bundle();
		bundle.putInt("current_filter_index", index);
		performGoAction("gotoFilterSetting",
				bundle,
				new ShowIconCallback(this,index));

	}

	/**
	 * 在选择过滤条件后显示是否过滤
	 */
	final void showIcon(int i) {
		PollFilter filter = AppContext.getInstance().getPollFilters().get(i);

		// A null filter and a filter with no location, gender or product category both count as
		// "no filter" and show the plain icon. Any set field shows the selected icon.
		if (filter == null) {
			filterselected.setVisibility(View.GONE);
			this.filter.setVisibility(View.VISIBLE);
		} else if (filter.getLocation_code() == null
				&& filter.getGender() == null
				&& filter.getProduct_category_code() == null) {
			filterselected.setVisibility(View.GONE);
			this.filter.setVisibility(View.VISIBLE);
		} else {
			this.filter.setVisibility(View.GONE);
			filterselected.setVisibility(View.VISIBLE);
		}
	}
	
	public ViewPager getPager() {
		return pager;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(isLogin!=AppContext.getInstance().isLoggedIn()){
			// Every page in the adapter must implement RefreshableItem, or this cast fails.
			for(int i=0;i<adapter.getFragments().size();i++){
				((RefreshableItem)adapter.getFragments().get(i)).notifyRefreshData();
			}
			isLogin=AppContext.getInstance().isLoggedIn();
		}
	}
	public void showTip(int isHome,int isDynamic){
		// Zero hides a badge but keeps its layout space, while any other count is shown as its
		// number.
		txtViewTips.setVisibility(isHome==0?View.INVISIBLE:View.VISIBLE);
		txtViewTips.setText(String.valueOf(isHome));
		txtViewDynamicTips.setVisibility(isDynamic==0?View.INVISIBLE:View.VISIBLE);
		txtViewDynamicTips.setText(String.valueOf(isDynamic));
	}
	
}
