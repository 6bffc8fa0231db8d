/*
 * Parses a history-statistics result into HistoryStatics for the DataCallback, calling onData
 * directly on the thread that delivers the result rather than posting to the main thread.
 */
package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.HistoryStatics;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

class HistoryStatisticsCallback extends ApiCallback {
    HistoryStatisticsCallback(DataCallback callback) {
        super(callback);
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        super.onFailure(code, message, throwable);
        // Failures reach the DataCallback with null data after the base class has handled them.
        getCallback().onData(code, message, null);
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        // Only code 1 reaches the DataCallback; other result codes return without calling it.
        if (code == 1) {
            HistoryStatics historyStatics = JsonUtil.fromJson(jsonObj.toString(), HistoryStatics.class);
            getCallback().onData(code, message, historyStatics);
        }
    }
}
