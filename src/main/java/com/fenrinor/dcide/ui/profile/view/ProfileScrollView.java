/*
 * Lets a TouchEventInterceptor decide, event by event, whether a touch scrolls this view or goes
 * straight to its single child. Intercepted events go through ScrollView's own handling, where
 * onInterceptTouchEvent always returning true keeps them from children. The other events are moved
 * into child coordinates and dispatched to the child directly. The last intercepted down point, a
 * moved flag and the previous answer let a handover send the child a made-up ACTION_DOWN or
 * ACTION_CANCEL.
 */
package com.fenrinor.dcide.ui.profile.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.fenrinor.dcide.business.RefreshListView;

public class ProfileScrollView extends ScrollView {
    private TouchEventInterceptor touchInterceptor;
    /**
     * The interceptor's answer for the previous event. A change from true to false marks the
     * handover to the child.
     */
    private boolean lastIntercepted;

    private float touchDownY;

    private float lastRawY;
    private float downX;
    /**
     * The largest distance, in this view's pixels, between the intercepted down point (downX,
     * downY) and an ACTION_UP for the handover to still count as a tap.
     */
    private float clickSlop = 3;
    private float downY;
    private boolean childTouchDispatched = false;
    /**
     * Set on an intercepted move and cleared only on an intercepted down, so it can outlast the
     * gesture it was set in.
     */
    private boolean moved = false;

    public void setTouchInterceptor(TouchEventInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    public ProfileScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // With no interceptor set, every event takes ScrollView's normal path, so this view
        // scrolls and the child receives no touches.
        if (touchInterceptor == null) {
            return super.dispatchTouchEvent(ev);

        } else {
            boolean intercepted = touchInterceptor.consumeTouchEvent(ev);

            String s = "";
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    s = "ACTION_DOWN";
                    break;
                case MotionEvent.ACTION_MOVE:
                    s = "ACTION_MOVE";
                    break;
                case MotionEvent.ACTION_UP:
                    s = "ACTION_UP";
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.e("ACTION_CANCEL----------------", "-------------------");
                    s = "ACTION_CANCEL";
                    break;
            }

            if (intercepted) {

                switch (ev.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        touchDownY = ev.getRawY();

                        lastRawY = ev.getRawY();

                        downX = ev.getX();
                        downY = ev.getY();

                        childTouchDispatched = false;
                        moved = false;

                        break;

                    case MotionEvent.ACTION_MOVE:
                        int y = (int) (ev.getRawY() - lastRawY);

                        lastRawY = ev.getRawY();

                        childTouchDispatched = true;
                        moved = true;
                        break;
                    default:
                        break;
                }

                Log.e("dispatchTouchEvent", "super.dispatchTouchEvent.------" + s);
                super.dispatchTouchEvent(ev);
            } else {
                if (getChildCount() == 1) {
                    // translate the touch point into the child's coordinates
                    float xf = ev.getX();
                    float yf = ev.getY();

                    // Child coordinates add the scroll offset and subtract the child's position.
                    // With scrollY 400, a touch at y 100 and child top 0, the child sees y 500.
                    float xe = getScrollX() + xf;
                    float ye = getScrollY() + yf;

                    View childView = getChildAt(0);

                    float xc = xe - childView.getLeft();
                    float yc = ye - childView.getTop();

                    float slopx = xf - downX;
                    float slopy = yf - downY;

                    double distance = Math.sqrt((slopx * slopx + slopy * slopy));

                    Log.e("dispatchTouchEvent", "============================event point rawX:" + ev.getRawX() + " rawY:"
                            + ev.getRawY() + " xf:" + xf + " XY:" + yf + " xc:" + xc + " yc:" + yc);

                    // Once the interceptor has moved the content, lifting the finger must not
                    // click the child, so the child gets ACTION_CANCEL in place of the up. This
                    // early return leaves lastIntercepted unchanged.
                    if (moved == true && MotionEvent.ACTION_UP == ev.getAction()) {
                        MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, xc, yc, 0);
                        childView.dispatchTouchEvent(newEvent);
                        Log.e("dispatchTouchEvent", " When ACTION_UP  Launcher a ACTION_CANCEL Event   to Child.------");

                        return true;
                    }

                    if (lastIntercepted != intercepted) {

                        // On the first move after a handover the child has seen no down, so one is
                        // made at the current point to start its gesture there.
                        if (MotionEvent.ACTION_MOVE == ev.getAction()) {
                            MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, xc, yc, 0);
                            childView.dispatchTouchEvent(newEvent);
                            childTouchDispatched = true;
                            Log.e("dispatchTouchEvent", "Launcher a ACTION_DOWN Event by Move to Child.------");
                        } else if (MotionEvent.ACTION_UP == ev.getAction() && distance < clickSlop) {
                            MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, xc, yc, 0);
                            childView.dispatchTouchEvent(newEvent);
                            Log.e("dispatchTouchEvent", "Launcher a ACTION_DOWN Event by Up to Child.------");
                        }
                    }

                    Log.e("dispatchTouchEvent", "Translate a" + s + " to Child.------");
                    ev.setLocation(xc, yc);
                    childView.dispatchTouchEvent(ev);
                }

            }

            lastIntercepted = intercepted;
            return lastIntercepted;

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        String s = "";
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                s = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                s = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                s = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                s = "ACTION_CANCEL";
                break;
        }
        Log.e("onInterceptTouchEvent", "Self Consumer of Event------" + s);

        return true;
    }

    @Override
    public void requestChildFocus(View child, View focused) {

        // ScrollView's requestChildFocus scrolls to bring the focused view into sight. Skipping it
        // for these three view types keeps the scroll position when one of them takes focus.
        if (!(focused instanceof RefreshListView) && !(focused instanceof TasteScrollView)
                && !(focused instanceof VoteTasteGridView)) {
            super.requestChildFocus(child, focused);
        }

    }

}
