/*
 * Disconnects the shared ChatManager; SessionStartHandler runs it on its own thread after a result
 * with code 1.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.business.chat.ChatManager;

class SyncRunnable implements Runnable {

	final SessionStartHandler handler;

	SyncRunnable(SessionStartHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		ChatManager.getInstance().disconnect();
	}
}
