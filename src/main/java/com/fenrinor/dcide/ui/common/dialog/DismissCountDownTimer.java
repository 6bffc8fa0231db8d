/*
 * A countdown that dismisses a WaitDialog when the time runs out. onTick does nothing, so only
 * millisInFuture matters.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.os.CountDownTimer;

@SuppressWarnings("ALL")
class DismissCountDownTimer extends CountDownTimer {

    final WaitDialog dialog;

    DismissCountDownTimer(WaitDialog dialog, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
