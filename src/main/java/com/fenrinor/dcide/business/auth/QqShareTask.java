/*
 * A Runnable that calls QQShare.shareToQQ with a prepared Bundle; QqHelper.shareToQq starts it on
 * a new thread. QqShareListener reads this task's callback field to report the outcome.
 */
package com.fenrinor.dcide.business.auth;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.business.DataCallback;
import com.tencent.connect.share.QQShare;

// task
class QqShareTask implements Runnable {

	final QQShare share;
	final FragmentActivity activity;
	final Bundle params;
	final QqHelper qqHelper;
	final DataCallback callback;

	public QqShareTask(QqHelper qqHelper, QQShare share,
			FragmentActivity activity, Bundle params, DataCallback callback) {
		this.qqHelper = qqHelper;
		this.share = share;
		this.activity = activity;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		share.shareToQQ(activity, params, new QqShareListener(this));
	}
}
