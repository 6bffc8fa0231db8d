/*
 * Handles the reply to a background data request and keeps a cache of it for each request. A code
 * 1 result is parsed into a BackgroundResponse. Its raw JSON is stored under the request
 * parameters' JSON text, and the callback gets the code, the description and the parsed value. On
 * an invalid URI scheme or a refused connection, onFailure reads that same cache key instead. A
 * hit is parsed and delivered; a miss shows the connect error toast and delivers null.
 */
package com.fenrinor.dcide.business.api;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.BackgroundResponse;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.ToastUtils;

import org.json.JSONObject;

class BackgroundHandler extends ApiCallback {

    final UserPollService client;
    final JSONObject params;
    final Context context;
    /**
     * Stays null until a code 1 result or a cache hit is parsed. onResult passes whatever it
     * holds, even for codes other than 1.
     */
    BackgroundResponse response = null;


    BackgroundHandler(UserPollService client, DataCallback callback, JSONObject params, Context context) {
        super(callback);
        this.client = client;
        this.params = params;
        this.context = context;
    }


    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        super.onFailure(statusCode, responseString, throwable);
        // Only an invalid URI scheme or a refused connection reads the cache. Any other failure gets
        // only the base class handling and never reaches the callback here.
        if ("No valid URI scheme was provided".equals(throwable.getMessage()) || (throwable.getMessage() != null && throwable.getMessage().contains(" refused"))) {
            JSONObject jsonObject = CacheManager.getJsonCache(params.toString(), context);
            if (jsonObject == null) {
                ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.connect_error, 2 * 1000);
                // Both cache branches report code 1, so only the null value marks the miss.
                getCallback().onData(1, responseString, null);
            } else {
                response = JsonUtil.fromJson(jsonObject.toString(), BackgroundResponse.class);
                getCallback().onData(1, responseString, response);
            }

        }
    }

    @Override
    public void onResult(int returnCode, String description, JSONObject jsonObject) {
        if (returnCode == 1) {
            response = JsonUtil.fromJson(jsonObject.toString(), BackgroundResponse.class);
            //putCache
            CacheManager.putJsonCache(params.toString(), jsonObject, context);
        }
        getCallback().onData(returnCode, description, response);


    }
}
