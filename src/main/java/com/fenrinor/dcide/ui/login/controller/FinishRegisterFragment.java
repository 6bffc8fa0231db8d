/*
 * Shows the sign-up success screen. Its upper and lower parts slide in from opposite sides over
 * 500 ms each, and a FinishRegisterCountDownTimer built with this fragment starts at the same
 * time. The finish button and touches on the root go to listener classes that receive this
 * fragment. exitTimeCountDown cancels the timer and runs on detach, so the timer is stopped once
 * the fragment leaves its activity.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;

/**
 * Used for Sign Up and Success
 */
public class FinishRegisterFragment extends BaseFragment {

	/**
	 * FinishRegisterActivity tags the fragment with this name when placing it.
	 */
	public static String TAG = FinishRegisterFragment.class.getName();
	private FinishRegisterCountDownTimer timeCountDown = null;
	LinearLayout up, down;

	public FinishRegisterFragment() {
	}

	/**
	 * Clearing the field after cancel makes later calls do nothing.
	 */
	final void exitTimeCountDown() {
		if (timeCountDown != null) {
			timeCountDown.cancel();
			timeCountDown = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_finish_register,
				container, false);

		up = (LinearLayout) view.findViewById(R.id.layout_finish_reg_up);
		down = (LinearLayout) view.findViewById(R.id.layout_finish_reg_down);

		Animation anim1 = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_in_from_right);
		anim1.setDuration(500);
		up.startAnimation(anim1);

		Animation anim2 = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_in_from_left);
		anim2.setDuration(500);
		down.startAnimation(anim2);

		// Kept in a field so exitTimeCountDown can cancel it.
		timeCountDown = new FinishRegisterCountDownTimer(this, 1200, 1000);
		timeCountDown.start();

		View btn = view.findViewById(R.id.btn_finish_register);
		btn.setOnClickListener(new FinishRegisterClickListener(this));

		view.setOnTouchListener(new FinishRegisterTouchListener(this));
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		exitTimeCountDown();
	}

}
