/*
 * Handles message 101 for WelcomeFragment by posting DelayedStartTask after whatever is left of a
 * 3-second minimum display time.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

	final WelcomeFragment fragment;

	WelcomeHandler(WelcomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// app initialisation finished
		case 101:
			long now = System.currentTimeMillis();
			long ts = now - fragment.createTime;
			long delay = 0;
			// Example: 1200 ms after creation the delay is 1800 ms; at 3000 ms or more, or with a
			// non-positive gap, it stays 0.
			if (ts > 0 && ts < 3000) {
				delay = 3000 - ts;
			}

			fragment.handler.postDelayed(new DelayedStartTask(this), delay);
			break;
		}
	}	
}
