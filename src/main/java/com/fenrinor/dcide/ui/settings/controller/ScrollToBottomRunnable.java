/*
 * Scrolls the change-phone fragment's scroll view to its bottom when run, by calling fullScroll
 * with FOCUS_DOWN.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
	ChangePhoneFragment fragment;

    ScrollToBottomRunnable(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.getScrollView().fullScroll(ScrollView.FOCUS_DOWN);

	}
}
