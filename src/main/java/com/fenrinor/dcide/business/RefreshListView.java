/*
 * Adds a pull-down refresh header and a load-more footer to a ListView; each is hidden by a
 * negative top padding equal to its measured height. Touch moves made while the list is at its top
 * change the header padding. The state goes from NORMAL to READY once the header is fully shown,
 * and releasing in READY calls startRefresh, which shows the progress bar and notifies the
 * listener. While refreshing, every touch is swallowed until resetHeader or hideFooter runs. When
 * scrolling stops with the last row visible, the footer is revealed and onLoadMoring is called
 * once, until hideFooter clears isLoadingMore.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fenrinor.dcide.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener
{

    private View           headerView;
    private View           footerView;

    /**
     * Measured heights; the hidden position of each view is a top padding of minus this value.
     */
    private int            headerHeight;
    private int            footerHeight;
    /**
     * Raw screen Y of the last ACTION_DOWN, the point from which pull distance is measured.
     */
    private int            touchDownY;
    private ImageView      arrowImage;
    private ProgressBar    progressBar;
    private AnimationDrawable          arrowAnimation;
    private int            firstVisibleItem;
    private boolean        isLastItemVisible;

    private final int      STATE_NORMAL     = 1;
    private final int      STATE_READY      = 2;
    private final int      STATE_REFRESHING = 3;
    /**
     * NORMAL means the header is hidden or only partly pulled, READY means it is pulled past its
     * full height, and REFRESHING means the progress bar is shown and touches are blocked.
     */
    private int            state            = STATE_NORMAL;
    private boolean        isLoadingMore    = false;
    /**
     * When false, onTouchEvent consumes every event, so the list neither scrolls nor pulls.
     */
    private boolean        pullToRefreshEnabled  = true;

    private Handler 		handler 		  = new RefreshHandler(this);

    private PullRefreshListener refreshListener;

    public RefreshListView(Context context)
    {
        // Builds no header or footer and sets no scroll listener; only the two-argument
        // constructor does that.
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHeader();
        initFooter();
        setOnScrollListener(this);
    }
    
    private void startArrowAnimation(int paddingTop){
    	arrowAnimation.start();
    }

    private void initFooter()
    {
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.polltorefresh_footer, null);
        // Measured with UNSPECIFIED specs before layout so that its natural height is known for
        // the hiding padding.
        footerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
    }

    private void initHeader()
    {
        headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.polltorefresh_header, null);
        arrowImage = (ImageView) headerView
                .findViewById(R.id.iv_listview_header_point);
        // The arrow's background must be an AnimationDrawable, or this cast fails.
        arrowAnimation=(AnimationDrawable)arrowImage.getBackground();
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressbar);
        arrowImage.setMinimumWidth(40);
        headerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
    }

    private void updateState()
    {
        // The arrow is shown in every state here; in REFRESHING it is then hidden again.
        arrowImage.setVisibility(VISIBLE);
        if (state == STATE_READY)
        {
        	stopArrowAnimation();
        }
        else if (state == STATE_REFRESHING)
        {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            pullToRefreshEnabled = false;
            stopArrowAnimation();
        }
    }

	private void stopArrowAnimation() {
		if(arrowAnimation.isRunning()&&arrowAnimation!=null)
			arrowAnimation.stop();
	}

    public void startRefresh()
    {
        state = STATE_REFRESHING;
        // Zero padding shows the header at its full height while refreshing.
        headerView.setPadding(0, 0, 0, 0);
        updateState();
        if (refreshListener != null)
            refreshListener.onDownRefresh();
    }

    public void finishRefreshDelayed()
    {
        state = STATE_REFRESHING;
        headerView.setPadding(0, 0, 0, 0);
        updateState();
        // Posts message 0 to the handler one second later.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void resetHeader()
    {
        // Returns the header to its hidden position and turns touch handling back on.
        headerView.setPadding(0, -headerHeight, 0, 0);
        progressBar.setVisibility(GONE);
        arrowImage.setVisibility(GONE);
        state = STATE_NORMAL;
        pullToRefreshEnabled = true;
    }

    public void hideFooter()
    {
        footerView.setPadding(0, -footerHeight, 0, 0);
        isLoadingMore = false;
        pullToRefreshEnabled = true;
    }

    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Recorded here, before children or onTouchEvent see the event, so a pull that starts
            // on a list row still has its starting point.
            touchDownY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        this.firstVisibleItem = firstVisibleItem;
        // The footer counts as an item, so this becomes true once the footer row is on screen.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
        {
            isLastItemVisible = true;
        }
        else
        {
            isLastItemVisible = false;
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE)
        {
            if (refreshListener != null)
                refreshListener.onScroolStop(firstVisibleItem);
            // isLoadingMore blocks repeated load requests while the footer is already shown.
            if (isLastItemVisible && !isLoadingMore)
            {
                isLoadingMore = true;
                footerView.setPadding(0, 0, 0, 0);
                // Scrolls to the end so the footer, now with zero padding, comes into view.
                setSelection(getCount());
                if (refreshListener != null)
                    refreshListener.onLoadMoring();
            }
        }
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!pullToRefreshEnabled)
        {
            return true;
        }
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_MOVE:
            int moveY = (int) ev.getRawY();
            // 下拉距离减半，并限制在头部高度的两倍以内
            int offset = (moveY - touchDownY) / 2;
            if (offset > headerHeight * 2)
                offset = headerHeight * 2;
            // Example: with headerHeight 100, a 260 px drag gives offset 130 and paddingTop 30, so
            // the state becomes READY; a 150 px drag gives paddingTop -25, which drops READY back
            // to NORMAL. The cap keeps paddingTop at or below headerHeight.
            int paddingTop = -headerHeight + offset;
            // Only a downward pull while the first item is at the top is taken over; in every
            // other case the list scrolls normally.
            if (firstVisibleItem == 0
                    && offset > 0)
            {
                if (paddingTop > 0 && state == STATE_NORMAL)
                {
                    Log.i("RefreshListView",
                            "=============================1完全显示了, 可以松开刷新了");
                    state = STATE_READY;
                    updateState();
                }
                else if (paddingTop < 0 && state == STATE_READY)
                {
                    state =STATE_NORMAL;
                    updateState();
                }
                headerView.setPadding(0, paddingTop, 0, 0);
                startArrowAnimation(paddingTop);
                // Returning true here keeps the list from scrolling while the header is being
                // pulled.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Releasing before READY snaps the header back to hidden; releasing in READY starts
            // the refresh.
            if (state == STATE_NORMAL)
                headerView.setPadding(0, -headerHeight, 0, 0);
            else if (state == STATE_READY)
                startRefresh();
            break;
        }
        return super.onTouchEvent(ev);
    }
    
    public void setOnRefreshListener(PullRefreshListener listener)
    {
        this.refreshListener = listener;
    }

    public void setPullTollRefresh(boolean pullToRefreshEnabled)
    {
        // Turning this off makes onTouchEvent consume all touches, not just pulls.
        this.pullToRefreshEnabled=pullToRefreshEnabled;
    }
    
};
