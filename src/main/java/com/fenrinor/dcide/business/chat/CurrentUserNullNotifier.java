/*
 * A Runnable that reports code -1 to the given callback, with the message current user is null and
 * no data.
 */
package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.business.DataCallback;

class CurrentUserNullNotifier implements Runnable {

	final ChatManager manager;
	final DataCallback callback;

	CurrentUserNullNotifier(ChatManager manager, DataCallback callback){
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
        callback.onData(-1, "current user is null", null);
	}
}
