/*
 * Handles the taste-statistics reply. A code-1 reply is parsed into HistoryStatistics and its raw
 * JSON is cached under the request parameters. A bad URI scheme or a refused connection replays
 * that cache as code 1, with the original error message.
 */
package com.fenrinor.dcide.business.api;

import android.content.Context;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.profile.HistoryStatistics;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

class HistoryStatisticsHandler extends ApiCallback{
    
    final UserPollService service;
    final JSONObject params;
    final Context context;
    
    HistoryStatisticsHandler(UserPollService service, DataCallback callback,
            JSONObject params, Context context) {
        super(callback);
        this.service = service;
        this.params = params;
        this.context = context;
    }

    @Override
    public void onFailure(int resultCode, String errorMessage, Throwable throwable) {
        super.onFailure(resultCode, errorMessage, throwable);

        if (throwable.getMessage() != null && (throwable.getMessage().equals("No valid URI scheme was provided")
                || throwable.getMessage().contains(" refused"))) {
            JSONObject json = CacheManager.getJsonCache(params.toString(),
                    context);
            // On a cache miss this returns without a callback, so the caller hears nothing for
            // that failure.
            if (json == null) {
                return;
            }
            HistoryStatistics obj = JsonUtil.fromJson(json.toString(),
                    HistoryStatistics.class);
            getCallback().onData(1, errorMessage, obj);
        }    }

    @Override
    public void onResult(int resultCode, String errorMessage, JSONObject data) {
        HistoryStatistics obj = null;
        if (resultCode == 1) {
            obj = JsonUtil.fromJson(data.toString(), HistoryStatistics.class);
            // A null parse result is delivered but never written to the cache.
            if (obj != null) {
                CacheManager.putJsonCache(params.toString(), data, context);
            }
        }
        // Codes other than 1 reach the callback with null data.
        getCallback().onData(resultCode, errorMessage, obj);
    }

}
