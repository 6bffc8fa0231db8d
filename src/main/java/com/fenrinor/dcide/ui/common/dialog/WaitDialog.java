/*
 * A frameless, transparent, non-cancellable-by-outside-touch dialog that animates a rotating image
 * while work is pending. A java.util.Timer fires TickTask, which messages WaitHandler, which calls
 * flipImage on the handler's thread to start a FlipAnimation. A DismissCountDownTimer is built in
 * the constructor, started when the view is created, and cancelled on pause, dismiss or destroy.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.fenrinor.dcide.R;

import java.util.Timer;

public class WaitDialog extends DialogFragment {
    private CountDownTimer timeoutTimer;
    private Timer timer;
    final Handler handler = new WaitHandler(this);
    private boolean animating = true;

    private View dialogView;

    ImageView rotationImage;
    int[] frameDrawables;
    int frameIndex;

    /**
     * Nulls the field after cancelling, so the repeated calls from onPause, onDismiss and
     * onDestroy are harmless. A later onCreateView then skips restarting the countdown.
     */
    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public WaitDialog() {
        super();
        // Countdown of 10,000 ms with a tick interval of the same 10,000 ms.
        timeoutTimer = new DismissCountDownTimer(this, 10000, 10000);
    }

    final void flipImage() {

        // Pivots on the image centre, e.g. a 120-pixel-wide image gives centerx 60. The 500 ms
        // animation fits inside the 1000 ms tick period.
        final float centerx = rotationImage.getWidth() / 2.0f;
        final float centery = rotationImage.getHeight() / 2.0f;
        FlipAnimation animation = new FlipAnimation(0, 90, centerx, centery, 200.0f, true);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new FlipAnimationListener(this, centerx, centery));
        rotationImage.startAnimation(animation);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        dialogView = inflater.inflate(R.layout.dialog_wait_animating, container, false);

        frameDrawables = new int[] {
                R.drawable.img_rotation_1,
                R.drawable.img_rotation_2,
                R.drawable.img_rotation_3,
                R.drawable.img_rotation_4,
                R.drawable.img_rotation_5,
                R.drawable.img_rotation_6
        };
        frameIndex = 0;
        rotationImage = (ImageView) dialogView.findViewById(R.id.imgview_rotation);
        rotationImage.setImageResource(frameDrawables[frameIndex]);

        // A new Timer per created view. The task's first tick comes after 100 ms and then every
        // 1000 ms.
        timer = new java.util.Timer();
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
        // The timer task posts to the handler so the flip runs on the UI thread
        timer.schedule(new TickTask(this), 100, 1000);

        getDialog().setCanceledOnTouchOutside(false);

        return dialogView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimeout();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelTimeout();
        // Stops further ticks; a Timer cannot be rescheduled once cancelled.
        timer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimeout();
    }
}
