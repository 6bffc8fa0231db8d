/*
 * Lets the user pick a gender and reports it to the target fragment, cast to DatePickerContract in
 * onCreate. The male and female images and labels, plus the root view, share one
 * GenderTouchListener built with this fragment. responseMale and responseFemale highlight the
 * matching side and pass GenderHelper's code and the localized label to the callback. The target
 * must be set before onCreate and must be a DatePickerContract, or the cast fails.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DatePickerContract;
import com.fenrinor.dcide.business.auth.GenderHelper;

public class GenderDialogFragment extends DialogFragment {

	private DatePickerContract dialogCallback;
	private LinearLayout layoutFemale, layoutMale;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogCallback = (DatePickerContract) getTargetFragment();
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_gender, container, false);
        
		// A window feature must be requested before the dialog's content is set, which happens
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


		view.findViewById(R.id.imgbtn_male).setOnTouchListener(touchListener);
		view.findViewById(R.id.imgbtn_female).setOnTouchListener(touchListener);
		view.findViewById(R.id.txt_female).setOnTouchListener(touchListener);
		view.findViewById(R.id.txt_male).setOnTouchListener(touchListener);

		layoutFemale = (LinearLayout)view.findViewById(R.id.layout_female);
		layoutMale = (LinearLayout)view.findViewById(R.id.layout_male);
		view.setOnTouchListener(touchListener);
		return view;

	}

    /**
     * Built at construction, so the listener exists before onCreateView attaches it.
     */
    private OnTouchListener touchListener=new GenderTouchListener(this);

	/**
	 * Needs the layouts found in onCreateView, so it works only after the view exists. The female
	 * layout's background is not reset here.
	 */
	final void responseMale(){
		GenderHelper genderHelper = new GenderHelper();
		layoutMale.setBackgroundResource(R.drawable.bg_fillet_gray_selected_left);
		dialogCallback.setGender(genderHelper.getMaleCode(), getResources().getString(R.string.gender_male));
	}
	
	final void responseFemale(){
		GenderHelper genderHelper = new GenderHelper();
		layoutFemale.setBackgroundResource(R.drawable.bg_fillet_gray_selected_right);
		dialogCallback.setGender(genderHelper.getFemaleCode(), getResources().getString(R.string.gender_female));	
	}

}
