/*
 * Scrolls the personal info fragment's scroll view all the way to its bottom each time it runs.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.ScrollView;

class PersonalInfoScrollRunnable implements Runnable {

	private final PersonalInfoFragment fragment;

	PersonalInfoScrollRunnable(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void run() {
		fragment.getScrollView().fullScroll(ScrollView.FOCUS_DOWN);
	}

}
