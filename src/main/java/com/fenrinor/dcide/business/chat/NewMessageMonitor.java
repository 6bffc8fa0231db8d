/*
 * Loop body for a background thread: until ChatManager.stopped is set, it calls
 * retryOfflineQueries and then sleeps for the configured message-check interval. Exceptions are
 * printed and the loop continues.
 */
package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.business.AppStarter;

class NewMessageMonitor implements Runnable {

	final ChatManager manager;

	NewMessageMonitor(ChatManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		while (true) {

			try {
				if (manager.stopped) {
					ChatManager.logger.debug("Quit from MonitorNewMessages thread!");
					return;
				}

				manager.retryOfflineQueries();

				Thread.sleep(AppStarter.getMessageCheckInterval());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
