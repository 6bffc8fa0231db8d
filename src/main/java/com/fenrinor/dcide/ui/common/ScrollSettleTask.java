/*
 * Runs after a touch is released on the auto-selecting scroll list. In the background it waits
 * until the scroll position stops changing. It then picks the fully visible item whose precomputed
 * offset is closest to where scrolling stopped. The result, an item index or -1, goes to
 * applySelection on the main thread.
 */
package com.fenrinor.dcide.ui.common;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;

import java.util.concurrent.TimeUnit;

class ScrollSettleTask extends AsyncTask<Point, Void, Integer> {
    final VerticalScrollAutoSelector selector;

    /**
     * Starts at -1 so the settle loop sleeps at least once before it compares readings.
     */
    private int lastScrollY = -1;

    ScrollSettleTask(VerticalScrollAutoSelector selector) {
        this.selector = selector;
    }

    @Override
    protected Integer doInBackground(Point... params) {
        final int notSelected = -1;
        if (params == null || params.length < 1)
            return notSelected;

        Point touchPoint = params[0];

        // If the offset still equals the one recorded at touch down, the gesture did not scroll
        // and nothing is selected.
        if (selector.scrollView.getScrollY() == touchPoint.y)
            //not scrolled since the touch went down
            return notSelected;
        else {
            Rect r;
            int selected = notSelected;
            int currentScrollYPos;

            //wait until the scroll position stops changing
            while (true) {
                currentScrollYPos = selector.scrollView.getScrollY();
                if (lastScrollY == currentScrollYPos)
                    break;

                lastScrollY = currentScrollYPos;

                try {
                    // Two equal readings 100 ms apart count as settled. A cancel(true) from a
                    // newer touch interrupts this sleep and ends the task with no selection.
                    TimeUnit.MILLISECONDS.sleep(100);
                } catch (InterruptedException ex) {
                    return notSelected;
                }
            }
            int dist;

            for (int i = 0; i < selector.getAdapter().getCount(); i++) {
                r = new Rect();
                boolean visible = selector.childViews.get(i).getGlobalVisibleRect(r);
                int[] location = new int[2];
                selector.childViews.get(i).getLocationOnScreen(location);

                //if the view is visible && it is non-clipped, we may select it
                if (visible && Math.abs(r.top - r.bottom) == selector.childViews.get(i).getHeight()) {
                    // Among items whose visible rectangle is as tall as the view, keeps the one
                    // whose offset is nearest the settled position. With offsets 0, 100 and 200
                    // and a stop at 130, item 1 wins (distance 30 versus 70).
                    if (selected != notSelected) {
                        int distBest = Math.abs(selector.itemPositions[selected] - currentScrollYPos);
                        dist = Math.abs(selector.itemPositions[i] - currentScrollYPos);

                        if (distBest > dist)
                            selected = i;
                    } else
                        selected = i;
                }
            }

            return selected != notSelected ? selected : notSelected;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        applySelection(result);
    }

    /**
     * For an index, sets selectedPosition, scrolls the view to that item's stored offset, and
     * reports the item view and its adapter height. For -1, it reports no selection instead.
     */
    protected void applySelection(Integer result) {
        if (result != -1) {
            selector.selectedPosition = result;
            selector.scrollView.scrollTo(selector.scrollView.getScrollX(),
                    selector.itemPositions[selector.selectedPosition]);

            if (selector.itemSelectedListener != null)
                selector.itemSelectedListener.onSelected(selector, selector.childViews.get(selector.selectedPosition),
                        selector.selectedPosition, selector.adapter.getItemHeight(selector.selectedPosition));
        } else {
            if (selector.itemSelectedListener != null)
                selector.itemSelectedListener.onNoSelection(selector);
        }
    }
}
