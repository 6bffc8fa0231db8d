/*
 * Waits for the first half of a flip animation on a WaitDialog's rotationImage to end, then starts
 * the second half through FlipImageRunnable. The pivot coordinates are kept so that both halves
 * turn about the same point.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.animation.Animation;

@SuppressWarnings("ALL")
class FlipAnimationListener implements  Animation.AnimationListener {

    final  WaitDialog dialog;
    final float centerX;
    final float centerY;

    FlipAnimationListener(WaitDialog dialog,float centerX, float centerY){
        this.dialog = dialog;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // post puts the frame swap on the view's message queue, so the next animation starts after
        // this callback has returned.
        dialog.rotationImage.post(new FlipImageRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
