/*
 * Counts down the resend lock on the verification screen, rewriting btnResend's text on each tick
 * and restoring it at the end.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.CountDownTimer;

import com.fenrinor.dcide.R;

/**
 * Drives the resend button countdown: locked while ticking, and back to the resend label when time
 * runs out.
 */
class VerifySecurityCodeCountDownTimer extends CountDownTimer {
    final VerifySecurityCodeFragment fragment;

    /**
     * millisInFuture is the lock length and countDownInterval the tick period; for example, 60000
     * and 1000 tick about once a second for a minute.
     */
    public VerifySecurityCodeCountDownTimer(VerifySecurityCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // setBtnResendClick runs before the label is restored.
        fragment.setBtnResendClick();
        this.fragment.btnResend.setText(fragment.getResources().getString(R.string.resend_auth_code));

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clickable is reset on every tick, so the button stays locked for the whole countdown.
        this.fragment.btnResend.setClickable(false);
        // Seconds are truncated, so 59999 ms left shows 59.
        fragment.btnResend.setText(fragment.getResources().getString(R.string.sent_authcode_left) + millisUntilFinished / 1000
                + fragment.getResources().getString(R.string.sent_authcode_right));
    }
}
