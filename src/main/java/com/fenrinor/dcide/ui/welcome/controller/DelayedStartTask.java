/*
 * Runnable posted by WelcomeHandler once the welcome delay ends; it opens the main screen through
 * AppStarter only while the welcome fragment is still attached to an activity.
 */
package com.fenrinor.dcide.ui.welcome.controller;

import com.fenrinor.dcide.business.AppStarter;

class DelayedStartTask implements Runnable {
	private final WelcomeHandler welcomeHandler;

	DelayedStartTask(WelcomeHandler welcomeHandler) {
		this.welcomeHandler = welcomeHandler;
	}

	@Override
	public void run() {
		if (welcomeHandler.fragment.getActivity() == null) {
			return;
		}
		AppStarter starter = new AppStarter();
		starter.launchMain(welcomeHandler.fragment.getActivity());
	}
}
