/*
 * Turns touches on a ClipImageView into panning, pinch zoom and double-tap zoom by changing the
 * view's extraMatrix and then calling updateDisplayMatrix. onTouch passes each event first to the
 * gesture detector, which handles double taps, then to the scale detector, which calls onScale,
 * and then drags by the centroid of all pointers. Pinch zoom is clamped to the view's minScale and
 * maxScale, and a double tap posts a ZoomAnimator toward the next scale level.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class ClipTouchListener extends GestureDetector.SimpleOnGestureListener implements
        ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final float touchSlop; // touch slop: the delta the user must
    // pass to start a dragging

    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    /**
     * Pointer count of the previous event; it is reset to 0 on up or cancel so the next down
     * always counts as a change.
     */
    private float lastPointerCount;

    // Dragging has no inertia
    private boolean isDragging;
     /**
      * The view's extraMatrix is edited directly, and each change is applied with
      * updateDisplayMatrix.
      */
     final ClipImageView view;

    public ClipTouchListener(ClipImageView view, Context context) {
        this.view=view;

        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Returns true for every event. When the gesture detector reports an event as handled, such as
     * a double tap, scaling and dragging are skipped for that event.
     */
    public boolean onTouch(MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }

        scaleDetector.onTouchEvent(e);

        // Get the center x y of all the pointers
        float x = 0;
        float y = 0;
        // Averaging gives the gesture centre: fingers at (100,200) and (300,400) give (200,300),
        // so moving two fingers together also pans the image.
        final int pointerCount = e.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += e.getX(i);
            y += e.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // If the pointer count has changed
        // cancel the drag
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            if (velocityTracker != null)
                velocityTracker.clear();
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        // getAction, not getActionMasked, is compared here, so secondary-pointer down and up
        // events, which carry a pointer index in their upper bits, match none of these cases.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(e);

                lastX = x;
                lastY = y;
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float dx = x - lastX, dy = y - lastY;
                // lastX and lastY stay at the down point until dragging starts, so the slop is
                // measured from there: with a slop of 8, a move of dx=3, dy=4 (distance 5) is
                // ignored.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {

                    if (view.getDrawable() != null) {
                        view.extraMatrix.postTranslate(dx, dy);
                        view.updateDisplayMatrix();
                    }
                    // ImageView restricts when dragging, so update the
                    // x y if dragging
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(e);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Zeroed so the next down is seen as a pointer-count change.
                lastPointerCount = 0;
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        try {
            // Each double tap moves to the next level around the view centre: below midScale goes
            // to midScale, from midScale up to below maxScale goes to maxScale, and maxScale or
            // above goes back to minScale. The width and height are halved in integer arithmetic
            // before becoming floats.
            float scale = view.getScale();
            float x = view.getWidth()/2;
            float y = view.getHeight()/2;

            if (scale < view.midScale) {
                view.post(new ZoomAnimator(view,scale, view.midScale, x, y));
            } else if (scale >= view.midScale && scale < view.maxScale) {
                view.post(new ZoomAnimator(view,scale, view.maxScale, x, y));
            } else {
                view.post(new ZoomAnimator(view,scale, view.minScale, x, y));
            }
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = view.getScale();
        float scaleFactor = detector.getScaleFactor();


        // Scales only when a drawable is present and the pinch moves away from a limit that has
        // not been reached, so pinching in at minScale or out at maxScale does nothing.
        if (view.getDrawable() != null
                && ((scale < view.maxScale && scaleFactor > 1f) || (scale > view.minScale && scaleFactor < 1f))) {
            // The factor is clamped so the result lands exactly on the limit: at scale 2.8 with
            // maxScale 3, a factor of 1.2 would give 3.36, so it becomes 3/2.8, about 1.071.
            if (scaleFactor * scale < view.minScale) {
                scaleFactor=view.minScale/scale;
            }
            if (scaleFactor * scale > view.maxScale) {
                scaleFactor=view.maxScale/scale;
            }

            // Scales about the view centre, not the pinch focus point.
            view.extraMatrix.postScale(scaleFactor, scaleFactor, view.getWidth() / 2, view.getHeight() / 2);
            view.updateDisplayMatrix();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

}
