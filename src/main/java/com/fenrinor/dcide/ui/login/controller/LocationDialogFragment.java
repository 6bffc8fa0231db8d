/*
 * Shows a three-level location picker for country, province and city as a dialog fragment, with
 * one grid and one button per level. initView starts the country load task and hands this fragment
 * to every grid and button listener. Those listener classes and the two load tasks are built with
 * this fragment as their argument, and the show methods below switch which grid is visible. The
 * chosen location leaves through callBack to the target fragment read in onCreate, and onDetach
 * drops that callback and cancels both tasks.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.AreaAddress;
import com.fenrinor.dcide.ui.login.area.AreaAdapter;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import java.util.List;

public class LocationDialogFragment extends android.support.v4.app.DialogFragment
{
	public static String								TAG					= LoginNoticeFragment.class.getName();
	GridView											gridViewCountry;											//国家地区
	GridView											gridViewProvince;											//省份
	private GridView									gridViewCity;												//城市
	Button												btnCountry;
	private Button										btnProvince;
	private Button										btnCity;
	private LocationInfoCallback						callback;

	/**
	 * Created together with the fragment and started once in initView; an AsyncTask instance can
	 * be executed only once.
	 */
	private AsyncTask<Void, Void, List<AreaAddress>>	countryTask			= new LoadCountriesTask(this);

	/**
	 * Package-private and not started in this class; onDetach cancels it along with countryTask if
	 * it has not been cancelled yet.
	 */
	AsyncTask<String, Void, List<AreaAddress>>			cityTask			= new CityListLoadTask(this);

	List<AreaAddress>									listCountry;
	List<AreaAddress>									listProvince;
	List<AreaAddress>									listCity;
	/**
	 * countryCode starts as "001" in onCreate; the province and city codes have no starting value
	 * here.
	 */
	String												countryCode;
	String												provinceCode;
	String												cityCode;
	String												strCountry;
	String												strProvince;
	String												strCity;
	RelativeLayout										mRelativeLayout;

	private AreaAdapter									adapter;
	
	/**
	 * Forwards the id and display text to the target fragment. callback is null after onDetach, so
	 * this works only while the dialog is attached.
	 */
	final void callBack(String id,String location){
		//调用目标Fragment的回调方法
		this.callback.setLocationInfo(id, location);
	}
	
	final void goBack(){
		// If a fragment with this TAG is in the manager, the back stack is popped at once;
		// otherwise the activity's normal back handling runs.
		if(this.getActivity().getSupportFragmentManager().findFragmentByTag(TAG) != null){
			this.getActivity().getSupportFragmentManager().popBackStackImmediate();
		}else{
			this.getActivity().onBackPressed();
		}
	}
	private void initView(View view)
	{
		TextView t = (TextView) view.findViewById(R.id.txt_title);
		t.setText(this.getResources().getString(R.string.location));

		mRelativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
		// The relative layout starts hidden; nothing in this class shows it again.
		mRelativeLayout.setVisibility(View.GONE);

		/*******************************
		 * 1. set onclick listener
		 *******************************/
		//监听返回键点击事件
		view.findViewById(R.id.imgBtn_back).setOnClickListener(new LocationBackListener(this));

		btnCountry = (Button) view.findViewById(R.id.btn_country_reg);
		btnProvince = (Button) view.findViewById(R.id.btn_province_reg);
		// The province and city buttons stay invisible until showProvinceButton or showCityButton
		// sets their text and reveals them.
		btnProvince.setVisibility(View.INVISIBLE);
		btnCity = (Button) view.findViewById(R.id.btn_city_reg);
		btnCity.setVisibility(View.INVISIBLE);

		gridViewCountry = (GridView) view.findViewById(R.id.region_country_grid_view);
		gridViewProvince = (GridView) view.findViewById(R.id.region_province_grid_view);
		gridViewCity = (GridView) view.findViewById(R.id.region_city_grid_view);

		/********************************
		 * 2. init country gridview data
		 ********************************/
		this.countryTask.execute();

		/*******************************
		 * 3. set click listener & show
		 *******************************/
		gridViewCountry.setOnItemClickListener(new CountryItemClickListener(this));

		gridViewProvince.setOnItemClickListener(new ProvinceItemClickListener(this));

		gridViewCity.setOnItemClickListener(new CityItemClickListener(this));

		// Uses whatever adapter setAdapter stored before the view was built; showCountryGridView
		// later replaces it with a new AreaAdapter over the loaded list.
		gridViewCountry.setAdapter(adapter);

		//监听国家按钮点击事件
		btnCountry.setOnClickListener(new LoadCountriesClickListener(this));

		//监听省份按钮点击事件
		btnProvince.setOnClickListener(new ShowProvincesClickListener(this));
		
		//监听城市按钮点击事件
		btnCity.setOnClickListener(new CityClickListener(this));

	}
	
	/**
	 * Shows the chosen city name on the city button and reveals it. showProvinceButton does the
	 * same for the province button.
	 */
	final void showCityButton(String cityName){
		btnCity.setText(cityName);
		btnCity.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载城市信息
	 * @param listCity
	 */
	final void showCityGridView(List<AreaAddress> listCity){
		// Each show method builds a fresh AreaAdapter over the given list and makes only its own
		// grid visible. After any call exactly one of the three grids is shown, for example
		// showProvinceGridView hides both the country and city grids.
		gridViewCity.setAdapter(new AreaAdapter(this.getActivity(), listCity));
		gridViewCountry.setVisibility(GridView.GONE);
		gridViewProvince.setVisibility(GridView.GONE);
		gridViewCity.setVisibility(GridView.VISIBLE);
		
	}
	
	/**
	 * 加载国家信息
	 * @param listCountry
	 */
	final void showCountryGridView(List<AreaAddress> listCountry){
		gridViewCountry.setAdapter(new AreaAdapter(this.getActivity(), listCountry));
		gridViewProvince.setVisibility(GridView.GONE);
		gridViewCity.setVisibility(GridView.GONE);
		gridViewCountry.setVisibility(GridView.VISIBLE);
		
	}
	/**
	 * 显示省份数据
	 * @param provinceName
	 */
	final void showProvinceButton(String provinceName){
		btnProvince.setText(provinceName);
		btnProvince.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载省份数据
	 * @param listProvince
	 */
	final void showProvinceGridView(List<AreaAddress> listProvince){
		gridViewProvince.setAdapter(new AreaAdapter(this.getActivity(), listProvince));
		gridViewCountry.setVisibility(GridView.GONE);
		gridViewCity.setVisibility(GridView.GONE);
		gridViewProvince.setVisibility(GridView.VISIBLE);
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		countryCode = "001";//初始化country
		// The target fragment must implement LocationInfoCallback, or this cast throws. If no
		// target was set, callback stays null.
		this.callback = (LocationInfoCallback) getTargetFragment();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		/******************
		 * 0. init view
		 ******************/
		View view = inflater.inflate(R.layout.fragment_location, container, false);
		initView(view);

		/*******************************
		 * 1. set consume listener
		 *******************************/
		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());

		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		/*********************************************
		 * 1. release callback and tasks
		 *********************************************/
		this.callback = null;

		// cancel(true) also interrupts a running background step. The isCancelled check skips
		// tasks that were already cancelled.
		if (this.countryTask != null && !this.countryTask.isCancelled())
		{
			this.countryTask.cancel(true);
		}

		if (this.cityTask != null && !this.cityTask.isCancelled())
		{
			this.cityTask.cancel(true);
		}
	}

	/**
	 * This takes effect only if it is called before onCreateView, because initView reads the field
	 * once.
	 */
	public void setAdapter(AreaAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void setListCity(List<AreaAddress> listCity)
	{
		this.listCity = listCity;
	}

	public void setListCountry(List<AreaAddress> listCountry)
	{
		this.listCountry = listCountry;
	}

	public void setListProvince(List<AreaAddress> listProvince)
	{
		this.listProvince = listProvince;
	}
}
