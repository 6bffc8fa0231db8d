/*
 * Shows a vertical list of adapter-supplied views inside a ScrollView, and hands touches on the
 * scroll view to a SelectorTouchListener. setAdapter clears the content, then either lays the
 * items out at once or, if the view has no height yet, posts a ScrollSelectThread to run later.
 * relayoutItems splits the view's height into rows. It adds a blank header row, the adapter's
 * items and a blank footer row, reusing cached item views.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollAutoSelector extends LinearLayout {
    OnSelectListener itemSelectedListener;
    VerticalScrollAdapter adapter;
    /**
     * Cache of adapter item views by position, passed back to getView as the view to reuse on the
     * next layout.
     */
    List<View> childViews = new ArrayList<View>();
    ScrollView scrollView;
    int[] itemPositions;
    Point touchDownPosition = new Point();
    /**
     * -1 means nothing is selected; setAdapter resets the value to it.
     */
    int selectedPosition = -1;
    private LinearLayout contentLayout;
    private TextView headerView;
    private TextView footerView;
    private ViewGroup.LayoutParams childLayoutParams;
    ScrollSettleTask scrollCallback;

    public VerticalScrollAutoSelector(Context context) {
        this(context, null);
    }

    public VerticalScrollAutoSelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        scrollView = new ScrollView(getContext());
        LinearLayout.LayoutParams svParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(svParam);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView);

        headerView = new TextView(context);
        footerView = new TextView(context);

        childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        contentLayout.setLayoutParams(childLayoutParams);
        scrollView.addView(contentLayout);

        scrollView.setOnTouchListener(new SelectorTouchListener(this));
    }

    final void relayoutItems() {
        // Rows can't be sized without a measured height, so this goes back through setAdapter,
        // which defers the layout.
        if (getHeight() == 0) {
            this.setAdapter(adapter);
        } else {
            int count = adapter.getCount();
            int views = adapter.getItemTypeCount();
            // The value from getItemTypeCount is the number of rows the height is divided into,
            // raised to at least 3.
            if (views < 3) {
                views = 3;
            }

            float viewHeight = getHeight();
            int itemHeight = (int) (viewHeight / views);
            // These are the pixels left over from integer division, and the first adjustView rows
            // each get one extra pixel. Example: a height of 100 with 3 rows gives itemHeight 33
            // and adjustView 1, so the header is 34 pixels and every other row is 33.
            int adjustView = (int) (viewHeight - views * itemHeight);

            // one extra padding view above and below the adapter items
            for (int idx = 0, i = 0, length = count + 2; idx < length; idx++) {
                View view = null;
                View oldView = null;
                boolean numberAdded = true;
                boolean reused = false;

                if (idx == 0 || idx == length - 1) {
                    numberAdded = false;

                } else if (i < childViews.size()) {
                    oldView = childViews.get(i);
                    reused = true;
                }

                // idx counts every row including header and footer, while i counts only adapter
                // items, so adapter item i sits at row i + 1.
                view = idx == 0 ? headerView : (idx == length - 1 ? footerView : adapter.getView(i, oldView, this));
                if (numberAdded) {
                    view.setId(adapter.getItemHeight(i));
                }

                childLayoutParams.width = LayoutParams.MATCH_PARENT;
                childLayoutParams.height = itemHeight;
                if (--adjustView >= 0) {
                    childLayoutParams.height++;
                }

                view.setLayoutParams(childLayoutParams);
                contentLayout.addView(view);

                if (numberAdded) {
                    if (!reused)
                        childViews.add(view);
                    else if (view != oldView) {
                        childViews.remove(i);
                        childViews.add(i, view);
                    }

                    i++;
                }
            }

        }
    }

    final int getMaxScrollY() {
        int scrollY = scrollView.getScrollY();
        // ScrollView clamps scrollTo to its scroll range, so scrolling to 5000 and reading back
        // gives the maximum scroll, capped at 5000; the old position is then restored.
        scrollView.scrollTo(getScrollX(), 5000);
        int maxScroll = scrollView.getScrollY();
        scrollView.scrollTo(scrollView.getScrollX(), scrollY);
        return maxScroll;
    }

    public VerticalScrollAdapter getAdapter() {
        return adapter;
    }

    public Object getSelectedItem() {
        // Null when there is no adapter or no selection.
        return adapter == null || selectedPosition < 0 ? null : adapter
                .getItem(selectedPosition);
    }

    public void setAdapter(VerticalScrollAdapter adapter) {
        this.adapter = adapter;
        selectedPosition = -1;
        itemPositions = null;
        contentLayout.removeAllViews();

        // A null or empty adapter leaves the content empty.
        if (this.adapter == null || this.adapter.getCount() <= 0)
            return;

        if (getHeight() == 0) {
            scrollView.postDelayed(new ScrollSelectThread(this), 1);
        } else
            relayoutItems();
    }

    public void setOnItemSelectedListener(OnSelectListener listener) {
        itemSelectedListener = listener;
    }
}
