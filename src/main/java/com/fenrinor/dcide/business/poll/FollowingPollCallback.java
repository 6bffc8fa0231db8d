/*
 * Handles the following-polls reply. A code 1 result is parsed into a PollResponse, cached under
 * the request's JSON text, and posted to the main thread. A failure whose message names a missing
 * URI scheme or contains " refused" is answered from that cache instead, or with an empty notice
 * when nothing is stored. The response field is how the data reaches the runnables, so it is set
 * before each post.
 */
package com.fenrinor.dcide.business.poll;

import android.content.Context;
import android.os.Handler;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.PollResponse;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.PrefsUtil;

import org.json.JSONObject;

class FollowingPollCallback extends ApiCallback {
    final Context context;
    final JSONObject requestParams;
    PollResponse response = null;

    FollowingPollCallback(DataCallback callback, Context context, JSONObject requestParams) {
        super(callback);
        this.context = context;
        this.requestParams = requestParams;
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        super.onFailure(code, message, throwable);
        //throwable = [Exception: No valid URI scheme was provided]
        //throwable = 127.0.0.1 refused
        if (throwable.getMessage() != null && (throwable.getMessage().equals("No valid URI scheme was provided") || throwable.getMessage().contains(" refused"))) {
            // The key is requestParams.toString(), the same string onResult writes under, so only
            // an identical request body finds a cached page.
            JSONObject jsonObject = CacheManager.getJsonCache(requestParams.toString(), context);
            if (jsonObject == null) {
                new Handler(context.getMainLooper()).post(new FollowingEmptyRunnable(this));
            } else {
                response = JsonUtil.fromJson(jsonObject.toString(), PollResponse.class);
                new Handler(context.getMainLooper()).post(new FollowingCacheRunnable(this, message));
            }
        }
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        if (code == 1) {
            response = JsonUtil.fromJson(jsonObj.toString(), PollResponse.class);
            // A total_count of "-1" skips both the isfollowcache flag and the cache write, but the
            // result is still posted.
            if (!response.total_count.equals("-1")) {
                PrefsUtil.putBoolean(context, "isfollowcache", true);
                CacheManager.putJsonCache(requestParams.toString(), jsonObj, context);
            }
        }
        // Codes other than 1 are posted too, with response still null unless an earlier call on
        // this instance set it.
        new Handler(context.getMainLooper()).post(new FollowingResultRunnable(this, code, message));
    }
}
