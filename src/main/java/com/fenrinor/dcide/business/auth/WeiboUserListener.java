/*
 * Handles a Weibo user-info response: a non-empty response that parses to a User is stored in
 * AppContext and reported with code 1 and the raw response text as data. An empty or unparseable
 * response produces no callback.
 */
package com.fenrinor.dcide.business.auth;

import android.text.TextUtils;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.openapi.models.ErrorInfo;
import com.sina.weibo.openapi.models.User;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 微博用户回调
 */
class WeiboUserListener implements RequestListener {
	final WeiboHelper weiboManager;
	final DataCallback callback;
	
	WeiboUserListener(WeiboHelper self, DataCallback callback) {
		this.weiboManager = self;
		this.callback = callback;
	}
	
	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			User weiboUser = User.parse(response);
			if (weiboUser != null) {
				AppContext.getInstance().setWeiboUser(weiboUser);
				callback.onData(1, "", response);
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Errors are logged and reported to the callback with code 0.
		weiboManager.logger.error(e.toString(), e);
		callback.onData(0, e.getMessage(), null);
        // The message is parsed as ErrorInfo and logged after the callback has run, so the
        // callback has been told even if this step throws.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        weiboManager.logger.error(info.toString(), info.error);
	}
}
