/*
 * Turns a summary reply into a SummaryInfo for the callback. Code 1 is parsed and delivered. Other
 * codes deliver whatever summary holds, which is null unless this instance parsed one before. A
 * transport failure gets the base class handling plus a two-second connect error toast, and the
 * callback is not called.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.SummaryInfo;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.ToastUtils;

import org.json.JSONObject;

class SummaryHandler extends ApiCallback {


    final UserPollService client;
    SummaryInfo summary = null;

    SummaryHandler(UserPollService client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        super.onFailure(statusCode, responseString, throwable);
        // The toast uses the app's current context, since this handler holds none.
        ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.connect_error, 2 * 1000);
    }

    @Override
    public void onResult(int returnCode, String description, JSONObject jsonObject) {
        if (returnCode == 1) {
            summary = JsonUtil.fromJson(jsonObject.toString(), SummaryInfo.class);
        }
        getCallback().onData(returnCode, description, summary);
    }
}
