/*
 * Adds load-more to the pull-down refresh of SwipeRefreshLayout. dispatchTouchEvent sees every
 * touch before the children and records where the finger went down and where it was lifted. On
 * lift, canLoad checks five things: a listener is set, no load is running, no refresh is running,
 * the finger dragged up at least the touch slop, and the last adapter row is visible. If all hold,
 * loadData shows the footer and calls refresh. The loading flag blocks new loads until the caller
 * clears it.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrinor.dcide.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * SwipeRefreshLayout that also loads more: when the finger pushes the list up while its last row
 * is showing, and neither a refresh nor a load is running, it shows a footer and calls the load
 * listener. setLoading(false) hides the footer again. The only child is a ListView or a
 * StickyListHeadersListView.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * The smallest upward drag, in pixels, that counts as a pull-up; it comes from the system's
     * touch slop.
     */
    private final int touchSlop;
    private ListView listView;
    private LinearLayout footerView;
    private View footerContent;
    private Refreshable loadListener;
    /**
     * Set by loadData and cleared only when the caller calls setLoading(false); while it is true,
     * no further load starts.
     */
    private boolean loading = false;
    private float downY;
    private float lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Called when the user asks for more rows.
     */
    public void setOnLoadListener(Refreshable listener) {
        this.loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Also called here, so calling setLoading before the first layout still creates the footer
        // and gives it the right visibility.
        findListView();
        if (footerContent != null) {
            footerContent.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // findListView returns at once after the list is found, so the footer is added only once
        // even though layout runs many times.
        findListView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down resets both ends, so a tap with no move gives a pull distance of 0.
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getRawY();
                // super is always called after this check, so the list still gets the up event and
                // can finish its own scroll or click.
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Finds the list in the only child and adds the (hidden) footer to it, once.
     */
    private void findListView() {
        // Only the first child is checked. Any other kind of child leaves listView null, and then
        // isAtBottom is always false, so no load ever starts.
        if (listView != null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (child instanceof StickyListHeadersListView) {
            StickyListHeadersListView sticky = (StickyListHeadersListView) child;
            // Positions are read from the wrapped ListView, but the footer is added through the
            // sticky wrapper's own addFooterView.
            listView = sticky.getWrappedList();
            sticky.addFooterView(buildFooter());
        } else if (child instanceof ListView) {
            listView = (ListView) child;
            listView.addFooterView(buildFooter());
        }
    }

    private View buildFooter() {
        Context context = getContext();
        footerView = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels; for example, 30 px at density 3.0.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        content.setPadding(0, padding, 0, padding);
        content.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText(R.string.common_loading);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        footerView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer row stays in the list; only its content is shown or hidden.
        content.setVisibility(loading ? View.VISIBLE : View.GONE);
        footerContent = content;
        return footerView;
    }

    private boolean canLoad() {
        // Example: a finger down at y=800 and up at y=760, with a slop of 24, gives 40 >= 24,
        // which counts as a pull-up; up at y=790 gives only 10, so no load starts.
        return loadListener != null && !loading && !isRefreshing() && isPullingUp() && isAtBottom();
    }

    private boolean isPullingUp() {
        return (downY - lastY) >= touchSlop;
    }

    private boolean isAtBottom() {
        if (listView == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // With a footer added, ListView returns a header and footer wrapping adapter whose count
        // includes the footer row, so this is true only when the footer row itself is on screen.
        return listView.getLastVisiblePosition() == adapter.getCount() - 1;
    }

    private void loadData() {
        // loading is set before the listener runs, so a listener that finishes at once and calls
        // setLoading(false) leaves the footer hidden.
        setLoading(true);
        loadListener.refresh();
    }
}
