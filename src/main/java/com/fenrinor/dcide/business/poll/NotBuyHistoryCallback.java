package com.fenrinor.dcide.business.poll;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.NotBuyHistoryInfo;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

/**
 * onFailure is not overridden, so failures get only ApiCallback's handling. onData runs directly
 * on the calling thread.
 */
class NotBuyHistoryCallback extends ApiCallback {

    NotBuyHistoryCallback(DataCallback callback) {
        super(callback);
    }

    @Override
    public void onResult(int code, String message, JSONObject jsonObj) {
        // Only code 1 reaches the DataCallback; other result codes are dropped.
        if (code == 1) {
            NotBuyHistoryInfo notBuyHistoryInfo = JsonUtil.fromJson(jsonObj.toString(), NotBuyHistoryInfo.class);
            getCallback().onData(code, message, notBuyHistoryInfo);
        }
    }
}
