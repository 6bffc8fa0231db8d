/*
 * Runs a countdown for FinishRegisterFragment. Each tick replays pop_up_out on the fragment's up
 * view and pop_down_out on its down view. When time runs out it calls exitTimeCountDown and
 * finishes the host activity, as FinishRegisterClickListener does on a click.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrinor.dcide.R;

class FinishRegisterCountDownTimer extends CountDownTimer {
    final FinishRegisterFragment fragment;

    public FinishRegisterCountDownTimer(FinishRegisterFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {

        fragment.exitTimeCountDown();
        fragment.getActivity().finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Both animations are loaded again on every tick from the application context.
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.pop_up_out);
        fragment.up.startAnimation(animation);

        Animation animation1 = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.pop_down_out);
        fragment.down.startAnimation(animation1);
    }
}
