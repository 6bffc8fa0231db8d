/*
 * Wraps the background fragment's fetchData call in a Runnable so that the call can be handed to
 * anything that runs Runnables.
 */
package com.fenrinor.dcide.ui.profile.controller;

class FetchDataRunnable implements Runnable {
	final BackgroundImageFragment backgroundImageFragment;

	FetchDataRunnable(
			BackgroundImageFragment backgroundImageFragment) {
		this.backgroundImageFragment = backgroundImageFragment;
	}

	public void run() {
		this.backgroundImageFragment.fetchData();
	}
}
