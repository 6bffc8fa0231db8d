/*
 * Extends the pull-refresh list in two ways. ListenerBridge turns the list's refresh, load-more
 * and scroll-stop callbacks into calls on a ListViewListener, and hides the footer instead of
 * loading when load-more is off. onTouchEvent finds the row under the finger on each down; if it
 * is a SlidingItemView, each event of that gesture goes to the row first. Once the row reports a
 * horizontal drag, the list stops handling the gesture. SlidingItemView measures its content wider
 * than itself by the width of the action area, scrolls it between 0 and that width, and snaps it
 * open or shut when the finger lifts.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.PullRefreshListener;
import com.fenrinor.dcide.business.RefreshListView;

/**
 * Pull-to-refresh list (header and load-more footer from RefreshListView) whose rows may be
 * SlidingItemViews: when sliding delete is enabled, a horizontal drag on a row slides it left to
 * show the action area at the right end of its content.
 */
public class SlidingDeleteListView extends RefreshListView {

    /**
     * List events, in the shape of XListView's listener.
     */
    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();

        /**
         * A scroll stopped; the argument is the first visible position.
         */
        void onScrollListener(int firstVisibleItem);

        /**
         * A scroll stopped with the last row showing.
         */
        void onScrollListenerBottom();
    }

    /**
     * Slide state changes of a row: 0 closed, 1 a drag started, 2 opened.
     */
    public interface SlideListener {
        int SLIDE_STATUS_OFF = 0;
        int SLIDE_STATUS_START_SCROLL = 1;
        int SLIDE_STATUS_ON = 2;

        void onSlide(View view, int mode);
    }

    /**
     * ListenerBridge reads this each time the list reaches its end, so a change takes effect at
     * the next load-more.
     */
    private boolean pullLoadEnable = true;
    private boolean slidingDeleteEnabled = true;
    /**
     * The row the current gesture started on, if it is a SlidingItemView.
     */
    private SlidingItemView touchedItem;

    public SlidingDeleteListView(Context context) {
        super(context);
    }

    public SlidingDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With load-more off, the footer closes again as soon as the list reaches its end.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void setEnableSlidingDelete(boolean enable) {
        this.slidingDeleteEnabled = enable;
        // Only the row of the last gesture is known here, so only that row is slid shut before the
        // reference is dropped.
        if (!enable && touchedItem != null) {
            touchedItem.closeSlide();
            touchedItem = null;
        }
    }

    public void setXListViewListener(ListViewListener listener) {
        // Each call builds a new bridge, and a null listener passes null on to
        // setOnRefreshListener.
        setOnRefreshListener(listener == null ? null : new ListenerBridge(this, listener));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slidingDeleteEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Cleared on every down, so a gesture never reaches the row of an earlier gesture.
                touchedItem = null;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    // getChildAt counts only rows on screen, so the adapter position is offset by
                    // the first visible position; for example, position 12 with first visible 10
                    // is child 2.
                    View row = getChildAt(position - getFirstVisiblePosition());
                    if (row instanceof SlidingItemView) {
                        touchedItem = (SlidingItemView) row;
                    }
                }
            }
            // Every event of the gesture goes to the row first, the down included. The row returns
            // false on the down, so the list still sees it and can begin its own scroll or click.
            if (touchedItem != null && touchedItem.onSlideTouch(ev)) {
                // A horizontal drag belongs to the row; the list neither scrolls nor clicks.
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Turns RefreshListView's callbacks into ListViewListener calls.
     */
    static final class ListenerBridge implements PullRefreshListener {
        final SlidingDeleteListView list;
        final ListViewListener listener;

        ListenerBridge(SlidingDeleteListView list, ListViewListener listener) {
            this.list = list;
            this.listener = listener;
        }

        @Override
        public void onDownRefresh() {
            listener.onRefresh();
        }

        @Override
        public void onLoadMoring() {
            // This is called on every load-more before the check, so the listener learns the
            // bottom was reached even when loading is off.
            listener.onScrollListenerBottom();
            if (list.pullLoadEnable) {
                listener.onLoadMore();
            } else {
                list.hideFooter();
            }
        }

        @Override
        public void onScroolStop(int firstVisibleItem) {
            listener.onScrollListener(firstVisibleItem);
        }
    }

    /**
     * A row wrapper that slides its content left by the width of the content's action area (the
     * view with id holder). The content is laid out that much wider than the row, so the action
     * area starts just past the right edge and comes into view as the row slides.
     */
    public static class SlidingItemView extends FrameLayout {

        /**
         * How long a snap lasts, in milliseconds, as Scroller.startScroll takes it.
         */
        private static final int SNAP_DURATION = 200;

        private final Scroller scroller;
        private final int touchSlop;
        private View contentView;
        private SlideListener slideListener;
        /**
         * The action area's width from the last measure pass. It is 0 when there is no action area
         * or it is GONE, and then no drag can start.
         */
        private int slideWidth;
        private float downX;
        private float downY;
        private float lastX;
        /**
         * True from the move that passes the drag test until up or cancel; while it is true, the
         * row owns the gesture.
         */
        private boolean dragging;

        public SlidingItemView(Context context) {
            super(context);
            scroller = new Scroller(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public void setContentView(View view) {
            // Any earlier content is removed first, so the wrapper never has more than one child.
            removeAllViews();
            contentView = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setOnSlideListener(SlideListener listener) {
            this.slideListener = listener;
        }

        /**
         * Closes at once, without animation.
         */
        public void reset() {
            // Stopping a running snap first keeps computeScroll from moving the row again after
            // this jump.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            dragging = false;
            // Unlike closeSlide, this does not call the slide listener.
            scrollTo(0, 0);
        }

        /**
         * Slides back to closed.
         */
        public void closeSlide() {
            smoothScrollTo(0);
            // The listener hears OFF at once, before the snap animation ends.
            notifySlide(SlideListener.SLIDE_STATUS_OFF);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (contentView == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height follows the content's layout params, which setContentView sets to
            // WRAP_CONTENT, within this row's height spec.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height);
            // This first pass, at the row's own width, only finds out how wide the action area is.
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            View holder = contentView.findViewById(R.id.holder);
            // Example: a row 1080 px wide with an action area 240 px wide gives slideWidth 240, so
            // the content is measured again at 1320 px. Scrolling by 240 then shows the whole
            // action area.
            slideWidth = holder == null || holder.getVisibility() == GONE ? 0 : holder.getMeasuredWidth();
            if (slideWidth > 0) {
                contentView.measure(MeasureSpec.makeMeasureSpec(width + slideWidth, MeasureSpec.EXACTLY),
                        childHeightSpec);
            }
            // The row keeps the parent's width even though its content is wider; the extra part
            // lies beyond the right edge.
            setMeasuredDimension(width, resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (contentView == null) {
                super.onLayout(changed, left, top, right, bottom);
                return;
            }
            // The content is placed from the left edge at its full measured width, so at scroll 0
            // the extra width lies outside the row's bounds.
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }

        @Override
        public void computeScroll() {
            // On each frame, the content moves to the scroller's current x and another frame is
            // requested, until the snap finishes.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            }
        }

        /**
         * Fed by the list with the events of a gesture that started on this row. Returns true
         * while the gesture is a horizontal drag of this row.
         */
        boolean onSlideTouch(MotionEvent ev) {
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any snap in progress and leaves the row where it is.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    downX = x;
                    downY = y;
                    lastX = x;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        float dx = Math.abs(x - downX);
                        float dy = Math.abs(y - downY);
                        // Example: with a slop of 16, dx 30 and dy 10 starts a drag, but dx 30 and
                        // dy 20 does not, because 30 is not more than 2 × 20.
                        if (slideWidth > 0 && dx > touchSlop && dx > 2 * dy) {
                            dragging = true;
                            // Tracking starts from here, not from the down point, so the row does
                            // not jump by the slop distance.
                            lastX = x;
                            notifySlide(SlideListener.SLIDE_STATUS_START_SCROLL);
                        }
                    }
                    if (dragging) {
                        // A finger moving left lowers x and raises scrollX, which shifts the
                        // content left. Example: scrollX 100, lastX 500, x 460 gives target 140,
                        // which is then kept within 0 to slideWidth.
                        int target = (int) (getScrollX() - (x - lastX));
                        scrollTo(Math.max(0, Math.min(slideWidth, target)), 0);
                        lastX = x;
                    }
                    // This stays false until a drag starts, so a vertical move still scrolls the
                    // list.
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        // A tap or a vertical gesture ends here and is left to the list.
                        return false;
                    }
                    dragging = false;
                    // Past half way it opens, otherwise it closes.
                    boolean open = getScrollX() > slideWidth / 2;
                    smoothScrollTo(open ? slideWidth : 0);
                    notifySlide(open ? SlideListener.SLIDE_STATUS_ON : SlideListener.SLIDE_STATUS_OFF);
                    // Returning true on up as well keeps the list from treating the end of a drag
                    // as a click.
                    return true;
                default:
                    // Any other action, such as a second finger, follows the current drag state.
                    return dragging;
            }
        }

        private void smoothScrollTo(int x) {
            int dx = x - getScrollX();
            // Only the horizontal scroll is animated; computeScroll applies each step.
            scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
            // invalidate starts the frames that call computeScroll.
            invalidate();
        }

        private void notifySlide(int mode) {
            if (slideListener != null) {
                slideListener.onSlide(this, mode);
            }
        }
    }
}
