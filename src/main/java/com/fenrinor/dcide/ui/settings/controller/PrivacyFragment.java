/*
 * Shows and edits two privacy settings: the birthday display style and whether body shape is
 * hidden. onCreateView builds the screen through initView, which wires the back, confirm and row
 * listeners, asks UserBusiness for the stored values and paints the current fields.
 * selectBirthdayStyle and selectBodyshapeFlag open scroll pickers that report to birthdayListener
 * and bodyshapeListener. updateUI renders the two fields and updatePrivacy sends both fields to
 * the server behind a wait dialog, while hasChanged decides whether goBack asks before leaving.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.UserBusiness;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;
import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;
import com.fenrinor.dcide.ui.common.dialog.ScrollPickDialogFragment;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私信息管理
 */
public class PrivacyFragment extends BaseFragment {
	private TextView txtBirthday;
	private TextView txtBodyshape;
	/**
	 * Style code shown by updateUI: 1 month and day, 2 full date, 3 constellation, the codes the
	 * profile others see reads (OthersPersonalInfoFragment.showBirthDay). Any other value displays
	 * as constellation. It starts at 3 until the fetched value arrives.
	 */
	int birthdayStyle = 3;
	/**
	 * 0 is rendered as body shape displayed and 1 as not displayed; any other value leaves the row
	 * text unchanged.
	 */
	int bodyshapeHiddenFlag =0;
	/**
	 * Read only by goBack here; when true, leaving first shows PrivacyDiscardDialog instead of
	 * popping the back stack.
	 */
	boolean hasChanged = false;

	
	/**
	 * Attached to the confirm text of the navigation bar in initView.
	 */
	private View.OnClickListener complishLisn = new PrivacyUpdateClickListener(this);
	
	// 返回
	private View.OnClickListener backLisn = new  PrivacyBackClickListener(this);

	// 出生日期选择
	private OnItemPickListener birthdayListener = new PrivacyBirthdayPickListener(this);
	
	// 体型选择
	private OnItemPickListener bodyshapeListener = new PrivacyBodyshapeFlagPickListener(this);
	
	
	public PrivacyFragment() {
		super();
	}

	/**
	 * Requests the logged-in user's display style; the answer goes to a new PrivacyDataCallback
	 * bound to this fragment.
	 */
	private void getPrivacy() {
		
		PrivacyDataCallback callback = new PrivacyDataCallback(this);
		
		UserBusiness bl = new UserBusiness();
		bl.getDisplayStyle(getActivity(), AppContext.getInstance().getUserInfo().getUserId(), callback);
	}
	
	/**
	 * 返回
	 */
	final void goBack() {
		
		// With pending changes the confirmation dialog takes over; otherwise the fragment is
		// popped at once.
		if (hasChanged) {
			
			ConfirmDialogFragment d = new PrivacyDiscardDialog(this);
			d.setMessage(getString(R.string.discard_changes_and_exit));
			d.show(getActivity().getSupportFragmentManager(), null);
			
		} else {
			// popBackStackImmediate performs the pop before it returns, not later.
			getActivity().getSupportFragmentManager().popBackStackImmediate();
		}
		
	}
	
	private void initView(LinearLayout v) {
		
		//消费触摸事件
		v.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
		// 导航栏
		LinearLayout navigation = (LinearLayout)View.inflate(getActivity(), R.layout.navigation_with_complish_char, v);
		navigation.findViewById(R.id.imgBtn_back).setOnClickListener(backLisn);
		navigation.findViewById(R.id.txt_confirm).setOnClickListener(complishLisn);
		TextView tv = (TextView) navigation.findViewById(R.id.txt_title);
		tv.setText( getString(R.string.privacy_settings));


		// 设置row内容
		LinearLayout item = (LinearLayout)View.inflate(getActivity(), R.layout.item_privacy_settings, v);
		// item is also v, because the row layout was inflated into v, so these ids are looked up
		// across the whole layout.
		txtBirthday = (TextView)item.findViewById(R.id.txt_birthday);
		{
			TextView hint = (TextView)item.findViewById(R.id.txt_birthday_hint);
			
			hint.setText(getString(R.string.birthday));
		}
		
		txtBodyshape = (TextView)item.findViewById(R.id.txt_bodyshape);
		{
			TextView hint = (TextView)item.findViewById(R.id.txt_bodyshape_hint);
			
			hint.setText(getString(R.string.bodyshape));
		}
		
		// Row clicks go to listener classes bound to this fragment.
		item.findViewById(R.id.layout_birthday).setOnClickListener(new PrivacyBirthdayStyleClickListener(this));
		item.findViewById(R.id.layout_bodyshape).setOnClickListener(new PrivacyBodyshapeFlagClickListener(this));
		
		
		
		

		
		// 更新UI
		getPrivacy();
		// updateUI runs straight after the request and paints the current fields, constellation
		// and displayed by default, before any fetched value is applied.
		updateUI();
		
	}
	
	final void selectBirthdayStyle() {
		
		ScrollPickDialogFragment d = new ScrollPickDialogFragment();
		
		List list = new ArrayList();
		// Items are shown as constellation, month and day, full date: styles 3, 1 and 2
		// (PrivacyBirthdayPickListener maps them).
		list.add(0, new PrivacyCodeDictionary(this, getString(R.string.birthday_constellation)));
		list.add(1, new PrivacyCodeDictionary(this, getString(R.string.birthday_month_day)));
		list.add(2, new PrivacyCodeDictionary(this, getString(R.string.birthday_year_month_day)));
		d.setItems(list);
		d.setOnItemPickListener(birthdayListener);
		d.show(getActivity().getSupportFragmentManager(), null);
	}
	
	final void selectBodyshapeFlag() {
		
		ScrollPickDialogFragment d = new ScrollPickDialogFragment();
		
		List list = new ArrayList();
		// Item 0 is "display" and item 1 is "no display", in the same order as flag values 0 and 1
		// in updateUI; bodyshapeListener turns the picked item into the flag.
		list.add(0, new PrivacyCodeDictionary(this, getString(R.string.bodyshape_display)));
		list.add(1, new PrivacyCodeDictionary(this, getString(R.string.bodyshape_no_display)));
		d.setItems(list);
		d.setOnItemPickListener(bodyshapeListener);
		d.show(getActivity().getSupportFragmentManager(), null);
	}
	
	final void showFailed(String err) {
		// getActivity is null once the fragment is detached, so the toast is shown only while the
		// fragment is added.
		if (isAdded()) {
			Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
		}
	}
	
	final void showSuccess() {
		// The same added check as showFailed keeps the success toast from running without an
		// activity.
		if (isAdded()) {
			Toast.makeText(getActivity(), getString(R.string.change_successed), Toast.LENGTH_LONG).show();
		}
	}
	
	final void updatePrivacy() {
		// The dialog is created before the login check but shown only after it, so a logged-out
		// user gets neither a request nor a dialog.
		WaitDialog d = new WaitDialog();
		
		PrivacySaveCallback callback = new PrivacySaveCallback(this, d);
		
		AppContext context = AppContext.getInstance();
		
		if (context.isLoggedIn() == false) {
			return ;
		}
		
		d.show(getActivity().getSupportFragmentManager(), null);
		UserBusiness bl = new UserBusiness();
		// Both current values go out in one request, so whatever the pickers last set is what gets
		// saved.
		bl.updateDisplayStyle(getActivity(), context.getUserInfo().getUserId(), 
				birthdayStyle, bodyshapeHiddenFlag, callback);

	}
	
	final void updateUI() {

		
		// The try also covers calls made before initView has assigned the TextViews, and getString
		// calls made while the fragment is detached.
		try {
			
			// Example: 2 shows the full-date text, while 0 or 5 fall to the default and show
			// constellation, the same as 3.
			switch (birthdayStyle) {
				case 1: txtBirthday.setText(getString(R.string.birthday_month_day)); break;
				case 2: txtBirthday.setText(getString(R.string.birthday_year_month_day)); break;
				case 3: txtBirthday.setText(getString(R.string.birthday_constellation)); break;
				default: txtBirthday.setText(getString(R.string.birthday_constellation)); break;
			}
			
			// Any other flag value keeps whatever text the row already showed.
			switch (bodyshapeHiddenFlag) {
				case 0: txtBodyshape.setText(getString(R.string.bodyshape_display)); break;
				case 1: txtBodyshape.setText(getString(R.string.bodyshape_no_display)); break;
				default: break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		
		
		LinearLayout v = (LinearLayout) inflater.inflate(
				R.layout.fragment_privacy, container, false);
		
		// initView needs the root as a LinearLayout because the navigation and row layouts are
		// inflated into it.
		initView(v);
		
		return v;
	}
	
}
