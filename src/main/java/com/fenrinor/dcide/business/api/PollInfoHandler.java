/*
 * Delivers poll details as a PollInfo. A code 1 result is parsed from the JSON; any other code
 * passes null along with the server's code and description. After the base class handling, a
 * transport failure calls back with the HTTP status as the code, Constants.cacheExceptionKey as
 * the description and null data. That description lets callers tell a failure apart from a server
 * result.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.PollInfo;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

class PollInfoHandler extends ApiCallback {

    final UserPollService client;

    PollInfoHandler(UserPollService client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        super.onFailure(statusCode, responseString, throwable);
        getCallback().onData(statusCode, Constants.cacheExceptionKey, null);
    }

    @Override
    public void onResult(int returnCode, String description, JSONObject jsonObject) {
        PollInfo result = null;
        if (returnCode == 1) {
            result = JsonUtil.fromJson(jsonObject.toString(), PollInfo.class);
        }

        getCallback().onData(returnCode, description, result);
    }
}
