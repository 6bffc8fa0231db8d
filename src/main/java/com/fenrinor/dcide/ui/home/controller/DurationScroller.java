package com.fenrinor.dcide.ui.home.controller;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that makes every scroll last 600 ms, whatever the distance.
 */
public class DurationScroller extends Scroller {
	private int scrollDuration = 600;

	public DurationScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Covers the four-argument form too, which would otherwise use the platform default
		// duration.
		super.startScroll(startX, startY, dx, dy, this.scrollDuration);
	}

	// The requested duration is ignored; the fixed scroll duration is always used.
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.scrollDuration);
	}

}
