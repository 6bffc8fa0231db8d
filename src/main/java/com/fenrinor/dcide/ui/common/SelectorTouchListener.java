/*
 * Watches touches on the selector's scroll view. On touch down it records the scroll offset,
 * building the per-item offsets first if needed. On release or cancel it cancels any running
 * settle task and starts a new ScrollSettleTask with that offset.
 */
package com.fenrinor.dcide.ui.common;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

class SelectorTouchListener implements View.OnTouchListener {
    final VerticalScrollAutoSelector selector;

    SelectorTouchListener(VerticalScrollAutoSelector view) {
        selector = view;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // With no adapter or no items there is nothing to select, and the touch is left to the
        // view.
        if (selector.adapter == null || selector.adapter.getCount() < 1)
            return false;

        Point p;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Built only once: offsets are spread evenly from 0 to the maximum scroll. For 4
                // items and a maximum of 300 they are 0, 100, 200 and 300.
                if (selector.itemPositions == null) {
                    int max = selector.getMaxScrollY();
                    int[] windowInfo = new int[2];

                    selector.scrollView.getLocationOnScreen(windowInfo);
                    final int itemCount = selector.getAdapter().getCount();
                    selector.itemPositions = new int[itemCount];
                    selector.itemPositions[0] = 0;
                    selector.itemPositions[itemCount - 1] = max;

                    //linear distribute item scrollY
                    for (int i = 0; i < itemCount - 2; i++)
                        selector.itemPositions[i + 1] = (int) (1.0f * (i + 1) * max / (itemCount - 1));
                }

                selector.touchDownPosition.x = selector.scrollView.getScrollX();
                selector.touchDownPosition.y = selector.scrollView.getScrollY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                p = selector.touchDownPosition;

                if (selector.scrollCallback == null) {
                    selector.scrollCallback = new ScrollSettleTask(selector);
                    selector.scrollCallback.execute(p);
                } else {
                    selector.scrollCallback.cancel(true);
                    selector.scrollCallback = new ScrollSettleTask(selector);
                    selector.scrollCallback.execute(p);
                }
                break;

            default:
                break;
        }

        // Returning false never consumes the event, so the scroll view still scrolls normally.
        return false;
    }
}
