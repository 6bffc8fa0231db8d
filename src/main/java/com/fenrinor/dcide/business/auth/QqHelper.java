/*
 * Wraps the Tencent SDK for QQ login, user info lookup, and sharing to QQ or Qzone. The static
 * tencent instance is shared by every QqHelper object. login creates it on first use, and
 * shareToQq, shareToQzone and saveToken read its token, so login must run before them. A
 * successful login flows through QqLoginListener, which applies the token with saveToken and then
 * calls fetchUserInfo. Both share paths build a Bundle and run a task on a new thread, and the
 * task's listener reports 1, -2 or -1 to the callback.
 */
package com.fenrinor.dcide.business.auth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppInstallChecker;
import com.fenrinor.dcide.business.DataCallback;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;

// QQ
public class QqHelper {

	/**
	 * Null until login creates it; shared across all instances.
	 */
	public static Tencent tencent;

	final void fetchUserInfo(FragmentActivity activity,
			DataCallback<JSONObject> callback) {
		// Without a valid session it returns without calling callback.
		if (tencent == null || !tencent.isSessionValid()) {
			return;
		}
		QqUserInfoListener listener = new QqUserInfoListener(this, callback);
		UserInfo info = new UserInfo(activity, tencent.getQQToken());
		info.getUserInfo(listener);
	}

	private void shareToQq(FragmentActivity activity, String message,
			String imageUrl, String detailUrl, final DataCallback callback) {
		QQShare share = new QQShare(activity, tencent.getQQToken());
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("imageUrl", imageUrl);
		params.putString("targetUrl", detailUrl);
		params.putString("title",
				activity.getString(R.string.app_name));
		params.putString("summary", message);
		params.putString("appName",
				activity.getString(R.string.app_name)
						+ "YOUR_QQ_APP_ID");

		new Thread(new QqShareTask(this, share, activity, params, callback))
				.start();
	}

	public void login(FragmentActivity activity, DataCallback callback) {
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					activity);
		}

		// When a session is already valid, calling login logs out instead, and callback is not
		// called.
		if (!tencent.isSessionValid()) {
			tencent.login(activity, "get_simple_userinfo,add_share",
					new QqLoginListener(this, activity, callback));
		} else {
			tencent.logout(activity);
		}
	}

	public void shareToQzone(FragmentActivity activity, String message,
			String imageUrl, Bitmap bmpImage, String detailUrl,
			final DataCallback callback) {
		// Unlike share, this method checks for QQ itself, before it reads tencent's token.
		if (!AppInstallChecker.isQqInstalled(activity)) {
			Toast.makeText(activity, activity.getString(R.string.no_qq_no_share),
					Toast.LENGTH_LONG).show();
			return;
		}

		QzoneShare share = new QzoneShare(activity, tencent.getQQToken());
		final Bundle params = new Bundle();
		params.putString("title",
				activity.getString(R.string.app_name));
		params.putInt("req_type", 1);
		params.putString("summary", message);
		params.putString("targetUrl", detailUrl);

		// Qzone takes a list of image URLs, so the single URL is sent as a one-element list.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl",
				imageUrls);

		new Thread(new QzoneShareTask(this, share, activity, params, callback))
				.start();
	}

	public void share(FragmentActivity activity, String message,
			String imageUrl, String detailUrl, DataCallback callback) {
		if (AppInstallChecker.isQqInstalled(activity)) {
			shareToQq(activity, message, imageUrl, detailUrl, callback);
		} else {
			Toast.makeText(activity, activity.getString(R.string.no_qq_no_share),
					Toast.LENGTH_LONG).show();
		}
	}

	public void saveToken(JSONObject result) {
		try {
			String token = result.getString("access_token");
			String expires = result.getString("expires_in");
			String openId = result.getString("openid");
			// getString throws when a key is missing, which lands in the catch and leaves tencent
			// unchanged. An empty value also skips the update.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
