/*
 * Drives the resend button on the reset-password verify screen. Each tick writes the remaining
 * whole seconds between the sent_authcode_left and sent_authcode_right strings. On finish it calls
 * setBtnResendClick and sets the resend_auth_code label.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.CountDownTimer;

import com.fenrinor.dcide.R;

class ResendCountDownTimer extends CountDownTimer {
    final ResetPwdVerifyCodeFragment fragment;

    public ResendCountDownTimer(ResetPwdVerifyCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.fragment = fragment;
    }

    /**
     * Integer division truncates the seconds: 59400 ms left gives 59400 / 1000 = 59.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // remaining seconds shown on the resend button
        fragment.btnResendCheckCode.setText(fragment.getResources().getString(R.string.sent_authcode_left) + millisUntilFinished / 1000 +
                fragment.getResources().getString(R.string.sent_authcode_right));
    }

    @Override
    public void onFinish() {
        fragment.setBtnResendClick();
        fragment.btnResendCheckCode.setText(fragment.getResources().getString(R.string.resend_auth_code));
    }
}
