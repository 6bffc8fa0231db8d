/*
 * A Runnable that calls QzoneShare.shareToQzone with a prepared Bundle; QqHelper.shareToQzone
 * starts it on a new thread. QzoneShareListener reads this task's callback field to report the
 * outcome.
 */
package com.fenrinor.dcide.business.auth;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.business.DataCallback;
import com.tencent.connect.share.QzoneShare;

// task
class QzoneShareTask implements Runnable {

	final QzoneShare share;
	final FragmentActivity activity;
	final Bundle params;
	final QqHelper qqHelper;
	final DataCallback callback;

	public QzoneShareTask(QqHelper qqHelper, QzoneShare share,
			FragmentActivity activity, Bundle params, DataCallback callback) {
		this.qqHelper = qqHelper;
		this.share = share;
		this.activity = activity;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		share.shareToQzone(activity, params, new QzoneShareListener(this));
	}
}
