/*
 * A Runnable that hands ChatManager's current blockedUsers list to the callback with code 1,
 * without contacting the server.
 */
package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.business.DataCallback;

class LocalBlockedUsersNotifier implements Runnable {

	final ChatManager manager;
	final DataCallback callback;

	LocalBlockedUsersNotifier(ChatManager manager, DataCallback callback){
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onData(1, "successed ,use local cache blockedusers",manager.blockedUsers);
	}
}
