/*
 * Counts down on ChangePhoneFragment's get-code button. Each tick disables the button and writes
 * the remaining whole seconds followed by two suffix strings. onFinish restores the resend label
 * and makes the button clickable again.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.os.CountDownTimer;

import com.fenrinor.dcide.R;

class ResendCodeTimer extends CountDownTimer {
	
	final ChangePhoneFragment fragment;
	
	public ResendCodeTimer(ChangePhoneFragment fragment, long millisInFuture, long countDownInterval) {
		
		super(millisInFuture, countDownInterval);
		
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		

		fragment.btnGetCheckcode.setText(fragment.getResources().getString(R.string.resend_auth_code));
		
		fragment.setBtnGetCheckcodeClick();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {

		fragment.setBtnGetCheckcodeNotClick();
		
		// Integer division drops the fraction: 59,400 ms left shows 59, and the last tick before
		// finishing can show 0.
		fragment.btnGetCheckcode.setText((millisUntilFinished / 1000) + fragment.getString(R.string.second) +
				fragment.getString(R.string.afterward_resend));
		
	}
}
