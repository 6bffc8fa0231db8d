package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.HistoryInfo;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

/**
 * Failures and codes other than 1 reach the DataCallback with null data. onData runs directly
 * on the calling thread.
 */
class HistoryInfoCallback extends ApiCallback {

    HistoryInfoCallback(DataCallback callback) {
        super(callback);
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        // Only code 1 parses the history; other codes pass null.
        if (code == 1) {
            HistoryInfo historyInfo = JsonUtil.fromJson(jsonObj.toString(), HistoryInfo.class);
            getCallback().onData(code, message, historyInfo);
        } else {
            getCallback().onData(code, message, null);
        }
    }

    @Override
    public void onFailure(int code, String reason, Throwable throwable) {
        getCallback().onData(code, reason, null);
    }
}
