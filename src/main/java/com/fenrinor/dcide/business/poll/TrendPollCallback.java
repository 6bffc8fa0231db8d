/*
 * Handles the trend-polls reply. A code 1 result is parsed into a PollResponse, cached under the
 * request's JSON text and posted to the main thread. Code 5 opens the login-conflict dialog. A
 * failure naming a missing URI scheme or containing " refused" is answered from the cache for the
 * same request, or with an empty notice when nothing is stored. The response field carries parsed
 * or cached data to the runnables, so it is set before posting.
 */
package com.fenrinor.dcide.business.poll;

import android.content.Context;
import android.os.Handler;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.PollResponse;
import com.fenrinor.dcide.ui.common.LoginConflictHelper;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.PrefsUtil;

import org.json.JSONObject;

class TrendPollCallback extends ApiCallback {
    final Context context;
    final JSONObject requestParams;
    PollResponse response = null;

    TrendPollCallback(DataCallback callback, Context context, JSONObject requestParams) {
        super(callback);
        this.context = context;
        this.requestParams = requestParams;
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        super.onFailure(code, message, throwable);
        // Only these two failure messages trigger the cache fallback; any other failure posts
        // nothing from this class.
        if (throwable.getMessage() != null && (throwable.getMessage().equals("No valid URI scheme was provided") || throwable.getMessage().contains(" refused"))) {
            // The key is requestParams.toString(), the same string written after a successful
            // reply, so only an identical request body hits the cache.
            JSONObject jsonObject = CacheManager.getJsonCache(requestParams.toString(), context);
            if (jsonObject == null) {
                new Handler(context.getMainLooper()).post(new TrendEmptyRunnable(this));
            } else {
                response = JsonUtil.fromJson(jsonObject.toString(), PollResponse.class);
                new Handler(context.getMainLooper()).post(new TrendCacheRunnable(this, message));
            }
        }
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        if (code == 1) {
            response = JsonUtil.fromJson(jsonObj.toString(), PollResponse.class);
            // A total_count of "-1" still delivers the result but sets no istrendcache flag and
            // caches nothing.
            if (!response.total_count.equals("-1")) {
                PrefsUtil.putBoolean(context, "istrendcache", true);
                CacheManager.putJsonCache(requestParams.toString(), jsonObj, context);
            }
            // Every code except 5 reaches the DataCallback. Code 5 shows the conflict dialog, and any
            // other error code is delivered with no response.
            new Handler(context.getMainLooper()).post(new TrendResultRunnable(this, code, message));
        } else if (code == 5) {
            //show conflict dialog
            LoginConflictHelper.showConflictDialog();
        } else {
            new Handler(context.getMainLooper()).post(new TrendResultRunnable(this, code, message));
        }


    }
}
