/*
 * Handles the favorites-list reply. A code-1 reply is parsed into a FavorirePollResponse, cached
 * under the request JSON and flagged in preferences. A failure from a bad URI scheme or a refused
 * connection is answered from that cache. Failures with any other message, or a null message, only
 * reach the superclass.
 */
package com.fenrinor.dcide.business.api;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.FavorirePollResponse;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.PrefsUtil;

import org.json.JSONObject;

class FavoritesHandler extends ApiCallback {

	final UserPollService service;
	final JSONObject params;
	final Context context;
	/**
	 * Holds the last parsed value. onResult passes it on even when the code is not 1, so it is
	 * null there unless this handler has parsed something before.
	 */
	FavorirePollResponse result = null;

	FavoritesHandler(UserPollService service, DataCallback callback,
			JSONObject params, Context context) {
		super(callback);
		this.service = service;
		this.params = params;
		this.context = context;
	}

	@Override
	public void onFailure(int resultCode, String errorMessage,
			Throwable throwable) {
		super.onFailure(resultCode, errorMessage, throwable);

		if (throwable.getMessage() != null && (throwable.getMessage().equals("No valid URI scheme was provided")
				|| throwable.getMessage().contains(" refused"))) {
			JSONObject json = CacheManager.getJsonCache(params.toString(),
					context);
			if (json == null) {
				// A cache miss still reports code 1, with Constants.cacheExceptionKey as the
				// message and null data, so callers must tell it apart by the message.
				getCallback()
						.onData(1, Constants.cacheExceptionKey, null);
			} else {
				result = JsonUtil.fromJson(json.toString(),
						FavorirePollResponse.class);
				getCallback().onData(1, errorMessage, result);
			}
		}
	}

	@Override
	public void onResult(int resultCode, String errorMessage, JSONObject data) {
		if (resultCode == 1) {
			result = JsonUtil.fromJson(data.toString(),
					FavorirePollResponse.class);
			// total_count is compared as a string. A "-1" reply is delivered but neither cached
			// nor flagged.
			if (!result.total_count.equals("-1")) {
				CacheManager.putJsonCache(params.toString(), data, context);
				PrefsUtil
						.putBoolean(context, "isfavoritecache", true);
			}
		}
		getCallback().onData(resultCode, errorMessage, result);
	}

}
