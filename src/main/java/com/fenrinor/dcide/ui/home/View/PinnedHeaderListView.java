/*
 * Draws one extra header view over the top of a ListView without adding it as a child, so this
 * class measures, lays out and draws it by hand. setPinnedHeader stores the view and requests
 * layout. onMeasure then sizes the header with the list's own specs and caches its width and
 * height. onLayout resets it to the top and calls updatePinnedHeader with the first visible
 * position, which asks the adapter for a state and shows, hides or shifts the header. dispatchDraw
 * paints the header after the rows, so it stays on top.
 */
package com.fenrinor.dcide.ui.home.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private PinnedHeaderAdapter pinnedAdapter;
	private View pinnedHeader;
	private int pinnedWidth, pinnedHeight;
	
	private final int stateVisible	= 1;
	private final int stateScrolling	= 2;
	private final int stateHidden	= 3;
	private int pinnedMode = stateVisible;
	
	private boolean headerVisible	= true;
	private View headerView;
	
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pinnedMode		= stateVisible;
		headerVisible	= true;
	}
	
	// 根据指定位置更新固定页眉的状态与位置
	public void updatePinnedHeader(int pos) {
		if (pinnedHeader == null) {
			return;
		}
		
		// Requires a non-null adapter, which onLayout checks before calling. State 0 hides the
		// header, 1 pins it at the top and 2 lets the first row push it up. Any other value leaves
		// the header as it was.
		int newState = pinnedAdapter.getPinnedState(pos);
		switch (newState) {
		case 0: // 隐藏页眉
			headerVisible = false;
			break;
			
		case 1: // 页眉固定可见
			// From this class the alpha argument is 0 in both calls.
			pinnedAdapter.configurePinnedHeader(pinnedHeader, pos, 0);
			headerVisible	= true;
			pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
			break;
			
		case 2: // 页眉随滚动被推出
			pinnedAdapter.configurePinnedHeader(pinnedHeader, pos, 0);
			headerVisible	= true;
			
			View firstView = getChildAt(0);
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int headerH = pinnedHeader.getHeight();

				int y;
				// Example: the first row's bottom is at 30 and the header is 50 tall, so y = -20
				// and the header is drawn 20 px above the top. Once the bottom reaches 50 or more,
				// y returns to 0.
				if (bottom < headerH) {
					y = bottom -headerH;
				} else {
					y = 0;
				}
				
				// The header is laid out again only when its top actually moves, which avoids a
				// layout on every frame.
				if (pinnedHeader.getTop() != y) {
					pinnedHeader.layout(0, y, pinnedWidth, pinnedHeight + y);
				}
			}
			break;
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		if (pinnedHeader != null) {
			if (headerVisible ) {
				// drawChild is called after super.dispatchDraw, so the header is painted above the
				// rows, using the list's drawing time.
				drawChild(canvas, pinnedHeader, getDrawingTime());
			}
		}
	}

	public View getHeaderView() {
		return headerView;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (pinnedHeader != null) {
	    	// The header goes back to the top on every layout, so a state-2 offset from an earlier
	    	// scroll does not linger.
	    	pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
			if (pinnedAdapter != null) {
				updatePinnedHeader(getFirstVisiblePosition());
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (pinnedHeader != null) {
			// The header gets the list's width and height specs, and its measured size is cached
			// for the layout calls.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth		= pinnedHeader.getMeasuredWidth();
			pinnedHeight	= pinnedHeader.getMeasuredHeight();
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must implement PinnedHeaderAdapter, or the cast throws ClassCastException. A
		// null adapter stays null, and onLayout then skips the header update.
		pinnedAdapter = (PinnedHeaderAdapter) adapter;
	}
	
	public void setPinnedHeader(View view) {
		pinnedHeader = view;
		// requestLayout runs onMeasure and onLayout again so the new header is sized and placed
		// before it is drawn.
		requestLayout();
	}
	
}
