/*
 * Touch listener for the first-launch start area: each finger-down calls finishFirstLaunch, and
 * every event is consumed by returning true.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.view.MotionEvent;
import android.view.View;

class StartTouchListener implements View.OnTouchListener {

	final WelcomeForFirstLaunchFragment fragment;

	StartTouchListener(WelcomeForFirstLaunchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			fragment.finishFirstLaunch();
		}
		return true;
	}

}
