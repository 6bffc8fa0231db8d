/*
 * Handles Weibo authorization, user lookup and status posting. authorize starts the flow, and
 * WeiboLoginListener trades the returned code for a token through requestAccessToken. shareWeibo
 * posts with the token held in AppContext. If none is held, it rebuilds one from the "config"
 * preferences. If no uid is saved there, it authorizes first, and WeiboShareCallback carries the
 * message and image until that finishes. postStatus sends either the text alone or the text with
 * an image. WeiboLoginListener also uses this class's logger.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.openapi.StatusesAPI;
import com.sina.weibo.openapi.UsersAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeiboHelper {

	Logger logger = LoggerFactory.getLogger(WeiboHelper.class);

	/**
	 * Trades an authorization code for an access token. The result reaches the callback through
	 * WeiboTokenListener.
	 */
	void requestAccessToken(Context context, String code,
			String authorizeSecret, DataCallback callback) {

		WeiboParameters params = new WeiboParameters();
		params.put("client_id", "YOUR_WEIBO_APP_KEY");
		params.put("client_secret", authorizeSecret);
		params.put("grant_type", "authorization_code");
		params.put("code", code);
		params.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");

		// The reply arrives asynchronously at WeiboTokenListener, which receives the context and
		// the callback.
		AsyncWeiboRunner.requestAsync("https://open.weibo.cn/oauth2/access_token", params,
				"POST", new WeiboTokenListener(this, context, callback));
	}

	final void postStatus(String message, Bitmap image,
			DataCallback<JSONObject> callback) {
		StatusesAPI statusesApi = new StatusesAPI(
				AppContext.getInstance().getWeiboToken());
		WeiboJsonListener listener = new WeiboJsonListener(this, callback);

		// Without an image, update posts the text only; with one, upload sends the Bitmap along
		// with the text.
		if (image == null) {
			statusesApi.update(message, "0.0", "0.0", listener);
		} else {
			statusesApi.upload(message, image, "0.0", "0.0", listener);
		}
	}

	public void authorize(final FragmentActivity activity,
			DataCallback callback, SsoHandler ssoHandler,
			WeiboAuth weiboAuth) {
		// An exception while starting authorization is only logged, and callback is not called.
		try {
			WeiboLoginListener listener = new WeiboLoginListener(this,
					activity, callback);
			// 0: request an authorization code
			weiboAuth.authorize(listener, 0);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

	public void shareWeibo(final FragmentActivity activity, String message,
			Bitmap image, DataCallback callback,
			SsoHandler ssoHandler, WeiboAuth weiboAuth) {
		// The preferences are read only when AppContext holds no token.
		if (AppContext.getInstance().getWeiboToken() == null) {
			SharedPreferences setting = activity.getSharedPreferences(
					"config", 0);
			String uid = setting.getString("weibo_uid", "");
			String token = setting.getString("weibo_token", "");
			String refresh_token = setting.getString(
					"weibo_refresh_token", "");
			String expires_in = setting.getString("weibo_expires_in", "");

			// With no saved uid, posting waits until authorization completes.
			if (uid.isEmpty()) {
				authorize(activity, new WeiboShareCallback(this, message,
						image, callback), ssoHandler, weiboAuth);
			} else {
				try {
					Oauth2AccessToken accessToken = new Oauth2AccessToken();
					accessToken.setUid(uid);
					accessToken.setToken(token);
					accessToken.setExpiresIn(expires_in);
					accessToken.setRefreshToken(refresh_token);

					// The rebuilt token is cached in AppContext, so later calls go straight to
					// postStatus.
					AppContext.getInstance().setWeiboToken(accessToken);
					postStatus(message, image, callback);
				} catch (Exception e) {
					// An exception while rebuilding the token skips the post, and callback is not
					// called.
					e.printStackTrace();
				}
			}
		} else {
			postStatus(message, image, callback);
		}
	}

	public void fetchWeiboUserInfo(Oauth2AccessToken accessToken,
			DataCallback callback) {
		// parseLong throws NumberFormatException when the uid is null or not numeric.
		long uid = Long.parseLong(accessToken.getUid());
		WeiboUserListener listener = new WeiboUserListener(this, callback);
		UsersAPI usersAPI = new UsersAPI(accessToken);
		usersAPI.show(uid, listener);
	}
}
