/*
 * Handler for the first-launch welcome fragment: message 101 only sets appInitFinished, which
 * finishFirstLaunch checks before it leaves the welcome screen.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import android.os.Handler;
import android.os.Message;

class FirstLaunchHandler extends Handler {

	final WelcomeForFirstLaunchFragment fragment;

	FirstLaunchHandler(WelcomeForFirstLaunchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// app initialisation finished
		case 101:
			fragment.appInitFinished = true;
			break;
		}
	}
}
