/*
 * Confirmation dialog that shows a message from the "tips" argument, with a dismiss button and a
 * confirm button. The confirm button's label follows the message: text containing 不会 gets
 * confirmnobuy, and any other text gets confirmbuy. Outcomes go through the DismissCallback held
 * by the instance, which only the one-argument constructor sets.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.common.adapter.DismissCallback;

@SuppressLint("ValidFragment")
public class IsBuyDialogFragment extends DialogFragment{
	private String stateTips;
	DismissCallback dislogBuyOrNobuy;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments holding a "tips" string are required, because initView calls contains on this
		// value.
		stateTips = bundle.getString("tips") ;
		// A re-created instance has no callback to report to, so it closes itself.
		if (dislogBuyOrNobuy == null) {
			dismiss();
		}
	}
	
	/**
	 * Kept for the framework, which re-creates fragments through the no-argument constructor.
	 */
	public IsBuyDialogFragment() {
	}

	public IsBuyDialogFragment(DismissCallback dislogBuyOrNobuy) {
        this.dislogBuyOrNobuy = dislogBuyOrNobuy;
    }
	
	private View.OnClickListener btnNegtiveOnclick = new DismissClickListener(this);
	private View.OnClickListener btnPositiveOnclick = new BuyConfirmClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_buy_or_nobuy, container);
		// Removing the title and setting a fully transparent ColorDrawable background leave only
		// the inflated layout visible.
		getDialog().requestWindowFeature(
				Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		initView(view);
		return view;
	}

	private void initView(View parent) {
		((TextView) parent.findViewById(R.id.buyornobuy_tv_message)).setText(stateTips);
		((Button) parent.findViewById(R.id.btn_left)).setOnClickListener(btnNegtiveOnclick);
		Button btnPosition = (Button) parent.findViewById(R.id.btn_right);
		btnPosition.setOnClickListener(btnPositiveOnclick);
		if(stateTips.contains("不会")){
			btnPosition.setText(R.string.confirmnobuy);
		}else{
			btnPosition.setText(R.string.confirmbuy);
		}
		
	}

}
