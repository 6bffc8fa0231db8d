/*
 * Sends user-related requests to the remote service as JSON posts and hands replies to
 * DataCallback listeners. Most methods build the URL from the configured service address plus /v1,
 * report -2 with "failed" when the network is down, and return without any callback when no user
 * is logged in. Replies go through small ApiCallback subclasses or, for the blocked-user list,
 * through its own AsyncHttpClient and JsonResponseHandler.
 */
package com.fenrinor.dcide.business;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.DeviceInfo;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserBusiness {
	
	/**
	 * Package-visible so JsonResponseHandler and ProfileUpdateCallback log through it.
	 */
	Logger logger = LoggerFactory.getLogger(UserBusiness.class);

	/**
	 * Has no network check; with no logged-in user it sends nothing and never calls lsn.
	 */
	public void listBlockedUsers(Context context, DataCallback<JSONObject> lsn) {

		String remoteService = AppContext.getInstance().getServiceUrl("dcide_service")
				+ "/v1";
		String actRoute = "/chat/blocked_users/list";
		String url = remoteService + actRoute;

		JSONObject data = new JSONObject();
		AppContext appContext = AppContext.getInstance();
		if (appContext.getUserInfo() != null) {
			JsonUtil.put(data,"user_id", appContext.getUserInfo().getUserId());
			AsyncHttpResponseHandler handler = new JsonResponseHandler(this, lsn);
			
			// A fresh client per call, configured by HttpUtil before posting the body as UTF-8
			// JSON.
			final AsyncHttpClient client = new AsyncHttpClient();
			HttpUtil.configure(client);
			try {
				client.post(context, url, new StringEntity(data.toString(), "utf-8"), "application/json", handler);
			} catch (Exception ee) {
				
				// Errors building or sending the request are only logged, so lsn is not called.
				logger.error(ee.toString(), ee);
			}
		}

	}

	/**
	 * Sends the given userId, not the logged-in user's, with the two ints as
	 * birthday_display_style and bodyshape_hidden_flag; the login check only decides whether to
	 * send.
	 */
	public void updateDisplayStyle(Context context, String userId,
			int birthday, int bodyshape, final DataCallback<JSONObject> lsn) {

		final String remoteService = AppContext.getInstance().getServiceUrl(
				"dcide_service")
				+ "/v1";

		// Checked before the login check, so an offline caller always gets -2 even when nobody is
		// logged in.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			lsn.onData(-2, "failed", null);
			return;
		}
		
		if (AppContext.getInstance().getUserInfo() == null) {
			return;
		}

		String actRoute = "/user_profile/update_display_style";
		final String url = remoteService + actRoute;
		JSONObject data = new JSONObject();
		try {
			data.put("user_id", userId);
			data.put("birthday_display_style", birthday);
			data.put("bodyshape_hidden_flag", bodyshape);

		} catch (Exception e) {
			e.printStackTrace();
		}

		ApiCallback<JSONObject> handler = new DisplayStyleUpdateCallback(
				lsn);
		HttpUtil.post(url, data, context,
				handler);

	}

	/**
	 * Reads the logged-in user's id directly, with no login check, and sends the other user's id
	 * as blocked_user_id; lsn goes straight to HttpUtil.post.
	 */
	public void unblockUser(Context context, String userId,
			DataCallback<JSONObject> lsn) {

		String remoteService = AppContext.getInstance().getServiceUrl("dcide_service")
				+ "/v1";

		if (!NetworkUtils.isNetworkAvailable(context)) {
			lsn.onData(-2, "failed", null);
			return;
		}

		String actRoute = "/chat/blocked_users/delete";
		final String url = remoteService + actRoute;

		JSONObject data = new JSONObject();
		JsonUtil.put(data,"user_id" , AppContext.getInstance().getUserInfo()
				.getUserId());
		JsonUtil.put(data, "blocked_user_id", userId);
		HttpUtil.post(url, data, context, lsn);

	}

	/**
	 * Uses the feedback service address rather than the main one and adds client version, device
	 * type and OS version from DeviceInfo, plus a fixed product_name.
	 */
	public void submitFeedback(Context context, String content, String contact,
			String flag, DataCallback<JSONObject> lsn) {

		// /v1/feedbacks/[action.method]
		final String remoteService = AppContext.getInstance().getServiceUrl(
				"feedback")
				+ "/v1";

		if (!NetworkUtils.isNetworkAvailable(context)) {
			lsn.onData(-2, "failed", null);
			return;
		}

		if (AppContext.getInstance().getUserInfo() == null) {
			return;
		}

		String actRoute = "/feedbacks/add";
		final String url = remoteService + actRoute;
		JSONObject data = new JSONObject();

		UserInfo userInfo = AppContext.getInstance().getUserInfo();

		DeviceInfo devInfo = AppContext.getInstance().getDeviceInfo();

		JsonUtil.put(data, "user_id", userInfo.getUserId());
		JsonUtil.put(data, "client_version", devInfo.getClientVersion());
		JsonUtil.put(data, "content", content);
		JsonUtil.put(data, "device_type", devInfo.getDeviceType());

		JsonUtil.put(data, "os", devInfo.getOsVersion());
		JsonUtil.put(data, "contact", contact);
		JsonUtil.put(data, "flag", flag);
		JsonUtil.put(data, "product_name", "dcide");

		HttpUtil.post(url, data, context,lsn);
	}

	/**
	 * The parameter order here starts with locationCode, unlike the ProfileUpdateCallback
	 * constructor below, so arguments must be matched by name when either changes.
	 */
	public void updateProfile(final Context context,
			final String locationCode, final String userName,
			final String gender, final String birthday,
			final String bodyShapeCode, final String profilePicId,
			final String abtme, final DataCallback<JSONObject> lsn) {
		// /v1/user_profile/update

		final String remoteService = AppContext.getInstance().getServiceUrl("dcide_service")
				+ "/v1";

		if (!NetworkUtils.isNetworkAvailable(context)) {
			lsn.onData(-2, "failed", null);
			return;
		}

		if (AppContext.getInstance().getUserInfo() == null) {
			return;
		}

		String actRoute = "/user_profile/update";
		final String url = remoteService + actRoute;
		JSONObject data = new JSONObject();
		JsonUtil.put(data, "user_id", AppContext.getInstance().getUserInfo().getUserId());
		JsonUtil.put(data, "user_name", userName);
		JsonUtil.put(data,"gender", gender); 
		JsonUtil.put(data,"birthday", birthday); 
		JsonUtil.put(data,"body_shape_code" , bodyShapeCode); 
		JsonUtil.put(data,"profile_picture_id", profilePicId);
		JsonUtil.put(data,"about_me", abtme); 
		JsonUtil.put(data,"location_code" , locationCode);
		
		// Passes the same submitted values so the local UserInfo can be updated once the server
		// accepts them.
		ApiCallback<JSONObject> profileUpdateCallback = new ProfileUpdateCallback(this, lsn,userName,gender,birthday,
				bodyShapeCode,locationCode,profilePicId,abtme,context);

		HttpUtil.post(url, data, context,profileUpdateCallback);

	}

	/**
	 * Looks up display settings for the given userId; the reply goes through DisplayStyleCallback,
	 * which hands back null data on failure.
	 */
	public void getDisplayStyle(final Context context,
			String userId, final DataCallback<JSONObject> lsn) {

		final String remoteService = AppContext.getInstance().getServiceUrl(
				"dcide_service")
				+ "/v1";

		if (!NetworkUtils.isNetworkAvailable(context)) {
			lsn.onData(-2, "failed", null);
			return;
		}

		if (AppContext.getInstance().getUserInfo() == null) {
			return;
		}

		String actRoute = "/user_profile/display_style";
		final String url = remoteService + actRoute;
		JSONObject data = new JSONObject();
		try {
			data.put("user_id", userId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		ApiCallback<JSONObject> handler = new DisplayStyleCallback(
				lsn);

		HttpUtil.post(url, data, context,handler);

	}

	
}
