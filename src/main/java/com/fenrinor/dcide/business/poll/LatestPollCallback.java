/*
 * Handles the latest-polls reply. A code 1 result is parsed, cached under the request's JSON text
 * and posted to the main thread. Code 5 shows the login-conflict dialog instead. Failures naming a
 * missing URI scheme or containing " refused" fall back to the cached copy for the same request,
 * or to an empty notice. The response field carries the parsed data to the posted runnables.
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

class LatestPollCallback extends ApiCallback {
    final Context context;
    final JSONObject requestParams;
    PollResponse response = null;

    LatestPollCallback(DataCallback callback, Context context, JSONObject requestParams) {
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
            // The lookup key matches the one onResult writes, so the fallback works only for a
            // request body identical to an earlier successful one.
            JSONObject jsonObject = CacheManager.getJsonCache(requestParams.toString(), context);
            if (jsonObject == null) {
                new Handler(context.getMainLooper()).post(new LatestEmptyRunnable(this));
            } else {
                response = JsonUtil.fromJson(jsonObject.toString(), PollResponse.class);
                new Handler(context.getMainLooper()).post(new LatestCacheRunnable(this, message));
            }
        }
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        if (code == 1) {
            response = JsonUtil.fromJson(jsonObj.toString(), PollResponse.class);
            // A total_count of "-1" leaves both the islastpollcache flag and the cache unchanged.
            if (!response.total_count.equals("-1")) {
                PrefsUtil.putBoolean(context, "islastpollcache", true);
                CacheManager.putJsonCache(requestParams.toString(), jsonObj, context);
            }
        } else if (code == 5){
            //show conflict dialog
            LoginConflictHelper.showConflictDialog();
            // Returning here keeps code 5 from also being posted as a normal result, so the
            // DataCallback hears nothing for it.
            return;
        }
        // Codes other than 1 and 5 are posted with response still null unless this instance parsed
        // one earlier.
        new Handler(context.getMainLooper()).post(new LatestResultRunnable(this, code, message));
    }
}
