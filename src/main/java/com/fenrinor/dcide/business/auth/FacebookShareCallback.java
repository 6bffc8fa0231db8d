/*
 * Chains a result step to a Facebook feed post: as a DataCallback it receives a result code,
 * message and GraphUser, and on code 1 asks FacebookShare to publish the stored content, image and
 * link, handing on the caller's callback.
 */
package com.fenrinor.dcide.business.auth;

import android.graphics.Bitmap;

import com.facebook.model.GraphUser;

import com.fenrinor.dcide.business.DataCallback;

/**
 * 分享
 */
class FacebookShareCallback implements DataCallback {
	final FacebookShare facebookManager;
	final android.support.v4.app.FragmentActivity activity;
	final String content;
	final Bitmap image;
	final String link;
	final DataCallback callback;
	
	FacebookShareCallback(FacebookShare self, android.support.v4.app.FragmentActivity activity, String content, Bitmap image, String link, DataCallback callback) {
		this.facebookManager = self;
		this.activity = activity;
		this.content = content;
		this.image = image;
		this.link = link;
		this.callback = callback;
	}
	
	public void onUserLoaded(int resultCode, String message, GraphUser attachment) {
		// Publishing happens only for code 1. Other codes are passed on to the caller's callback.
		if (resultCode == 1) {
			// The caller's callback goes to publishFeed and is not called here, so on success the
			// caller hears only from the publish step.
			facebookManager.publishFeed(activity, content, image, link, callback);
		} else if (callback != null) {
			callback.onData(resultCode, message, null);
		}
	}

	@Override
	public void onData(int dataCode, String dataMessage, Object data) {
		// data must be a GraphUser or null, otherwise the cast throws before onUserLoaded runs.
		onUserLoaded(dataCode, dataMessage, (GraphUser) data);
	}
}
