/*
 * Turns the response of a Weibo token request into an Oauth2AccessToken. A valid token is stored
 * in AppContext, saved to the private config preferences under the weibo_uid, weibo_token,
 * weibo_refresh_token and weibo_expires_in keys, and reported with code 1. An invalid token is
 * reported with code 0 and the parsed token, and any exception or request failure with code 0 and
 * null.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 微博授权回调
 */
class WeiboTokenListener implements RequestListener {
	final WeiboHelper weiboManager;
	final Context context;
	final DataCallback callback;
	
	WeiboTokenListener(WeiboHelper self, Context context, DataCallback callback) {
		this.weiboManager = self;
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onComplete(String response) {
		Oauth2AccessToken mAccessToken;
		// The catch also covers the callback calls below, so an exception thrown by the callback
		// leads to a second call with 0 and null.
		try {
			mAccessToken = Oauth2AccessToken.parseAccessToken(response);
			if (mAccessToken.isSessionValid()) {
				AppContext.getInstance().setWeiboToken(mAccessToken);
				// The token is written to the "config" preferences only when its session is
				// valid.
				SharedPreferences settings = context.getSharedPreferences("config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("weibo_uid", mAccessToken.getUid());
				editor.putString("weibo_token", mAccessToken.getToken());
				editor.putString("weibo_refresh_token", mAccessToken.getRefreshToken());
				// The expiry time is stored as a string through String.valueOf, so readers must
				// parse it back.
				editor.putString("weibo_expires_in", String.valueOf(mAccessToken.getExpiresTime()));
				// apply writes to disk in the background, so the callback below may run before the
				// preferences are persisted.
				editor.apply();
			}
			
			// Checking isSessionValid again keeps the reported outcome in step with whether the
			// token was stored.
			if (mAccessToken.isSessionValid()) {
				callback.onData(1, "", mAccessToken);
				LogUtil.d("", "Success!");
			}
			else {
				callback.onData(0, "", mAccessToken);
				LogUtil.d("", "Failed to receive access token");
			}
		} catch (Exception e) {
			weiboManager.logger.error(e.toString(), e);
			callback.onData(0, "", null);
		}
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
		// The exception text is only logged; the callback receives an empty message and null data.
		LogUtil.e("", "onWeiboException" + e.getMessage());
		callback.onData(0, "", null);
	}
}
