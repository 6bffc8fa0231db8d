package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.HistoryInfo;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

/**
 * onFailure is not overridden, so failures get only ApiCallback's handling. onData runs directly
 * on the calling thread.
 */
class HistoryInfoCallback extends ApiCallback {

    HistoryInfoCallback(DataCallback callback) {
        super(callback);
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        // Only code 1 reaches the DataCallback; other codes are dropped.
        if (code == 1) {
            HistoryInfo historyInfo = JsonUtil.fromJson(jsonObj.toString(), HistoryInfo.class);
            getCallback().onData(code, message, historyInfo);
        }
    }
}
