/*
 * Receives the Weibo authorization result. A non-empty "code" in the returned Bundle is exchanged
 * for an access token through WeiboHelper.requestAccessToken, which reports to the same callback.
 * Cancel and exceptions send code 0 with an empty message and null data.
 */
package com.fenrinor.dcide.business.auth;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {

	final WeiboHelper helper;
	final FragmentActivity activity;
	final DataCallback callback;

	WeiboLoginListener(WeiboHelper helper, FragmentActivity activity,
			DataCallback callback) {
		this.helper = helper;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		callback.onData(0, "", null);
	}

	@Override
	public void onComplete(Bundle values) {
		// A null Bundle or an empty code fires no callback at all.
		if (values != null) {
			String code = values.getString("code");
			if (!TextUtils.isEmpty(code)) {
				helper.requestAccessToken(activity, code,
						"YOUR_WEIBO_APP_SECRET", callback);
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		helper.logger.error(exception.toString(), exception);
		callback.onData(0, "", null);
	}
}
