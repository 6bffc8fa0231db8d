/*
 * Runs the second half of a frame flip. It advances the WaitDialog's frame index and sets the next
 * frame image. It then turns the image back from -90 to 0 degrees over 500 ms, slowing down
 * towards the end.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.view.animation.DecelerateInterpolator;

@SuppressWarnings("ALL")
class FlipImageRunnable implements Runnable {
    final FlipAnimationListener listener;
    FlipImageRunnable(FlipAnimationListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // Pre-increment, then wrap over all the frames.
        int currentImageId = listener.dialog.frameDrawables[++listener.dialog.frameIndex % listener.dialog.frameDrawables.length];

        listener.dialog.rotationImage.setImageResource(currentImageId);

        // Now apply the destination rotation
        FlipAnimation rotation = new FlipAnimation(-90, 0, listener.centerX, listener.centerY, 200.0f, false);
        rotation.setDuration(500);
        rotation.setInterpolator(new DecelerateInterpolator());
        listener.dialog.rotationImage.startAnimation(rotation);

    }
}
