/*
 * Continues a Weibo share after authorization: as a DataCallback it receives the auth result, and
 * on code 1 stores the token in AppContext and asks WeiboHelper to post the saved content and
 * image, handing on the caller's callback.
 */
package com.fenrinor.dcide.business.auth;

import android.graphics.Bitmap;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 分享登录
 */
class WeiboShareCallback implements DataCallback {
	final WeiboHelper weiboManager;
	final String content;
	final Bitmap image;
	final DataCallback callback;
	
	WeiboShareCallback(WeiboHelper self, String content, Bitmap image, DataCallback callback) {
		this.weiboManager = self;
		this.content = content;
		this.image = image;
		this.callback = callback;
	}
	
	public void onAuthResult(int resultCode, String message, Oauth2AccessToken attachment) {
		// Only result code 1 stores the token and posts. Any other code is passed on to the
		// caller's callback.
		if (resultCode == 1) {
			AppContext.getInstance().setWeiboToken(attachment);
			// The caller's callback is not called here on success; postStatus receives it instead.
			weiboManager.postStatus(content, image, callback);
		} else if (callback != null) {
			callback.onData(resultCode, message, null);
		}
	}

	@Override
	public void onData(int dataCode, String dataMessage, Object data) {
		// data must be an Oauth2AccessToken or null, otherwise the cast throws before onAuthResult
		// runs.
		onAuthResult(dataCode, dataMessage, (Oauth2AccessToken) data);
		
	}
}
