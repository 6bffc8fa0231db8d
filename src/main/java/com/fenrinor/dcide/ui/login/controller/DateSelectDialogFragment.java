/*
 * Shows a translucent dialog with a wheel date picker and reports the chosen date to a
 * DatePickerContract, taken from setPersonalInfoListener or else from the target fragment. Yes
 * passes the wheel's year, month and day to the callback and dismisses; No goes to a
 * DismissClickListener. The wheel is built in onResume and starts at the preset year, month and
 * day when a year has been set, otherwise at today. The callback is cleared on detach.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DatePickerContract;
import com.fenrinor.dcide.business.DateFormatUtil;
import com.fenrinor.dcide.model.ScreenInfo;
import com.fenrinor.dcide.ui.common.WheelDatePicker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateSelectDialogFragment extends DialogFragment {

	private WheelDatePicker wheelMain;
	private DatePickerContract callback;

	/**
	 * mMonth is one-based (1 to 12), and mYear 0 means no preset date.
	 */
	private int mYear, mMonth, mDay;

	public void setPersonalInfoListener(DatePickerContract callback) {
		this.callback = callback;
	}

	/**
	 * setDate comes before onDateYes so the callback holds the date when it is told to confirm.
	 * The dialog dismisses even when there is no callback.
	 */
	final void positiveClick() {
		if (callback != null) {
			callback.setDate(wheelMain.getYear(), wheelMain.getMonth(), wheelMain.getDay());
			callback.onDateYes();
			
		}
		this.dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A target fragment that is not a DatePickerContract throws a cast error, which is
		// printed. The callback then stays null and Yes only dismisses.
		if (callback == null) {
			try {
				callback = (DatePickerContract) getTargetFragment();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.timepicker, container, false);

		view.setOnTouchListener(SettingsNavigator.getConsumeTouchListener());
		view.findViewById(R.id.btn_no).setOnClickListener(
				new DismissClickListener(this));
		view.findViewById(R.id.btn_yes).setOnClickListener(
				new DateSelectConfirmListener(this));

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		final String DATE_FORMAT = "yyyy-MM-dd";
		DateFormat format = new SimpleDateFormat(DATE_FORMAT);
		ScreenInfo mScreenInfo = new ScreenInfo(getActivity());
		// Rebuilt on every resume, so the wheel goes back to the preset date or today each time
		// the dialog returns to the front.
		wheelMain = new WheelDatePicker(getView());
		wheelMain.screenHeight = mScreenInfo.getHeight();
		// Initialize current date
		Calendar cal = Calendar.getInstance();

		// Calendar.MONTH is zero-based, hence +1. The parts are not zero-padded, and parsing the
		// string back gives the same year, month and day at midnight.
		String defaultStartDate = cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DAY_OF_MONTH);
		if (DateFormatUtil.isValidDate(defaultStartDate, DATE_FORMAT)) {
			try {
				cal.setTime(format.parse(defaultStartDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = cal.get(Calendar.YEAR);
		int monthOfYear = cal.get(Calendar.MONTH);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// With no preset year the wheel starts at today. Otherwise the one-based mMonth is made
		// zero-based to match Calendar.MONTH in the other branch, for example mMonth 3 becomes 2.
		if (0 == mYear)
		{
			wheelMain.initDate(year, monthOfYear, dayOfMonth);
		}else {
			int month = (mMonth - 1);
			wheelMain.initDate(mYear, month, mDay);
		}
	}

	/**
	 * These setters only take effect if called before onResume builds the wheel.
	 */
	public void setmMonth(int mMonth) {
		this.mMonth = mMonth;
	}

	public void setmDay(int mDay) {
		this.mDay = mDay;
	}

	public void setmYear(int mYear) {
		this.mYear = mYear;
	}
}
