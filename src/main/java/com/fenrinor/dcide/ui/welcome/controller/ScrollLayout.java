/*
 * A horizontal pager: children are measured to the layout's own size and placed side by side, and
 * the view scrolls its content so one child fills it. Touch moves drag the content with the
 * finger. Lifting the finger snaps to the previous, next or nearest page, depending on the fling
 * speed. Snapping runs through a Scroller whose offsets computeScroll applies frame by frame.
 * currentPage changes when a snap starts and is applied again on every measure.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private float lastX;
	private int homePage = 0, currentPage;

	public ScrollLayout(Context context) {
		super(context);
		initScroller(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	private void initScroller(Context context) {
		homePage = 0;
		currentPage = homePage;
		scroller = new Scroller(context);
	}

	private boolean canScroll(int dx) {
		// Allows a drag unless it would pass an edge: negative dx is blocked at scrollX 0, and
		// positive dx at the last page's offset. With 3 pages of width 1080, scrollX may range
		// from 0 to 2160.
		return ((getScrollX() > 0 || dx >= 0) && (getScrollX() < (getChildCount() - 1) * getWidth() || dx <= 0));
	}

	public void snapToNearestPage() {
		int pageWidth = getWidth();
		// Rounds to the closest page by adding half a page before dividing: with width 1080 and
		// scrollX 1700, (1700 + 540) / 1080 = 2.
		snapToPage((getScrollX() + pageWidth / 2) / pageWidth);
	}

	public void snapToPage(int whichPage) {
		// Clamps the target into 0..childCount-1, so a request for page -1 goes to the first page
		// and one past the end goes to the last.
		int currTargetPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

		if (getScrollX() != getWidth() * currTargetPage) {
			int delta = getWidth() * currTargetPage - getScrollX();
			// Animates from the current offset over the remaining distance at 2 ms per pixel, so a
			// 540-pixel move lasts 1080 ms; currentPage changes now, before the animation ends.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentPage = currTargetPage;
			invalidate();
		}
	}

	/**
	 * The framework calls this while drawing; as long as the Scroller is running, it applies the
	 * next offset and asks for another frame, which carries the snap to its end.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			int childWidth, childLeft = 0, childCount = getChildCount();

			// Places visible children left to right from x 0, each at its measured size from the
			// top; GONE children take no slot. Layout only runs again when the bounds change.
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Each child gets the layout's own measure specs, so every page is as large as the
			// layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Scrolls back to the current page's offset, so a change of size keeps the same page in
		// view.
		scrollTo(currentPage * width, 0);
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();

		switch (action){
			case MotionEvent.ACTION_DOWN:
				// A tracker is obtained only when none is held; ACTION_UP recycles it and clears
				// the field.
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(event);
				}
				// A new touch stops any running snap, so the finger takes over from the current
				// offset.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive delta comes from the finger moving left and scrolls toward later
				// pages. lastX is only updated when the move is applied, so a blocked delta adds
				// up across moves.
				int detaX = (int) (lastX - x);
				if (canScroll(detaX)) {
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
					lastX = x;
					scrollBy(detaX, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				int velocityX = 0;
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
					// Velocity is in pixels per second; a positive value means the finger moved
					// right.
					velocityTracker.computeCurrentVelocity(1000);
					velocityX = (int)velocityTracker.getXVelocity();
				}

				// A release faster than 600 px/s moves one page in the fling's direction if such a
				// page exists; slower releases snap to the nearest page.
				if (velocityX > 600 && currentPage > 0) {
					Log.e("ScrollLayout", "snap left");
					snapToPage(currentPage - 1);
				} else if (velocityX < -600 && currentPage < getChildCount() - 1) {
					Log.e("ScrollLayout", "snap right");
					snapToPage(currentPage + 1);
				} else {
					snapToNearestPage();
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

				break;
		}

		// Returning true for every event keeps the whole gesture coming to this view.
		return true;
	}
}
