/*
 * Publishes a message with an image and link to the signed-in user's Facebook feed, logging in
 * first when no session is open. shareFeed is the entry point. With an open session it calls
 * publishFeed directly. Otherwise logIn opens the active session, and FacebookShareCallback holds
 * the share arguments until login completes. publishFeed posts to "me/feed" only when the session
 * already holds every publish permission. If a permission is missing it asks for it and returns
 * without posting.
 */
package com.fenrinor.dcide.business.auth;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrinor.dcide.business.DataCallback;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookShare {

	/**
	 * The permissions a feed post needs; hasAllPermissions checks the session's permissions
	 * against this list.
	 */
	private static final List<String> publishPermissions = Arrays
			.asList("publish_actions");

	private Logger logger = LoggerFactory.getLogger(FacebookShare.class);
	/**
	 * Set to true once publish permissions have been requested; nothing in this class resets it.
	 */
	private boolean permissionRequested = false;

	final void publishFeed(final FragmentActivity activity,
			final String message, Bitmap image, String link,
			final DataCallback<JSONObject> callback) {
		Session session = Session.getActiveSession();
		List<String> permissions = session.getPermissions();
		// When a permission is missing, only the permission request is made: nothing is posted and
		// callback is not called on this pass.
		if (!hasAllPermissions(publishPermissions, permissions)) {
			permissionRequested = true;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					activity, publishPermissions));
		} else {
			Bundle params = new Bundle();
			params.putString("name", "Facebook SDK for Android");
			params.putString("caption",
					"Build great social apps and get more installs.");
			params.putString("description", message);
			params.putString("link", link);
			// image is stored as a Parcelable under "picture"; a null Bitmap is stored as null.
			params.putParcelable("picture", image);

			FacebookRequestCallback fbCallback = new FacebookRequestCallback(
					this, callback);
			Request request = new Request(session, "me/feed", params,
					HttpMethod.POST, fbCallback);
			(new RequestAsyncTask(request)).execute();
		}
	}

	private boolean hasAllPermissions(Collection<String> target,
			Collection<String> perm) {
		// Returns true for an empty target, and stops at the first target entry that perm does not
		// contain.
		boolean ret = true;
		for (String x : target) {
			if (!perm.contains(x)) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	public void logIn(FragmentActivity activity,
			DataCallback<GraphUser> callback) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					"com.fenrinor.dcide", PackageManager.GET_SIGNATURES);
			// Logs a Base64 SHA key hash for each signing certificate of the fixed package name.
			// Any exception here, including that package not being found, skips opening the
			// session entirely.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				logger.error("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}

			// true lets the SDK show its login UI; FacebookSessionCallback receives the session
			// state and passes results to callback.
			Session.openActiveSession(activity, true,
					new FacebookSessionCallback(this, callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Share
	public void shareFeed(final FragmentActivity activity,
			final String message, Bitmap image, final String requestCode,
			final DataCallback<JSONObject> callback) {
		// With no open session the share is deferred behind a login, and FacebookShareCallback
		// carries the share arguments.
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			logIn(activity, new FacebookShareCallback(this, activity, message,
					image, requestCode, callback));
		} else {
			publishFeed(activity, message, image, requestCode, callback);
		}
	}
}
