/*
 * Turns GestureDetector callbacks into touch points for the owning ImageTouchListener's callback,
 * using the first pointer's position and skipping the call when no callback is set.
 */
package com.fenrinor.dcide.business;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

// listens to gestures on the touched image and forwards them to the callback
 class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ImageTouchListener owner;

    GestureListener(ImageTouchListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {

        // Setting suppressNextUpdate makes the owner's next onTouch call skip its drag or zoom
        // update and clear the flag; returning true consumes the double tap.
        PointF point = new PointF(event.getX(0), event.getY(0));
        if (owner.callback != null) {
            owner.callback.onDoubleTap(point);
        }
        owner.suppressNextUpdate = true;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        PointF point = new PointF(event.getX(0), event.getY(0));
        if (owner.callback != null) {
            owner.callback.onLongPress(point);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // GestureDetector calls this only after ruling out a double tap, so a double tap does not
        // also report single taps.
        PointF point = new PointF(event.getX(0), event.getY(0));
        if (owner.callback != null) {
            owner.callback.onSingleTap(point);
        }
        return true;
    }

}
