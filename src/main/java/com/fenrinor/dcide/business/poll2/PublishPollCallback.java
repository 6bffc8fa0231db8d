package com.fenrinor.dcide.business.poll2;

import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.model.PubPoll;

/**
 * Handles messages carrying a {@link PubPoll} to upload.
 */
class PublishPollCallback implements Handler.Callback {

	final PollTaskManager publisher;

	PublishPollCallback(final PollTaskManager publisher) {
		this.publisher = publisher;
	}

	/**
	 * Hands the message's PubPoll to uploadPoll on whatever thread this Handler's Looper runs.
	 */
	@Override
	public boolean handleMessage(final Message msg) {
		// msg.obj must hold a PubPoll; any other type throws ClassCastException here.
		PubPoll data = (PubPoll) msg.obj;

		// 返回 true 即表示不需继续后续处理
		publisher.uploadPoll(data);

		return true;
	}
}
