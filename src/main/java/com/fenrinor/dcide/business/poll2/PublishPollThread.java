package com.fenrinor.dcide.business.poll2;

import android.os.HandlerThread;
import android.os.Process;

/**
 * Thread handling the publishing of new polls.
 */
class PublishPollThread extends HandlerThread {

	public PublishPollThread() {
		// Background priority keeps publishing work from competing with the UI thread.
		super("Publish Poll Thread", Process.THREAD_PRIORITY_BACKGROUND);
	}

}
