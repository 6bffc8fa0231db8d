/*
 * Forwards the raw JSON object to the callback only for code 1. Every other code and every
 * transport failure gets just the base class handling, so the callback is never called for them.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class SuccessOnlyHandler extends ApiCallback {

    final UserPollService client;

    SuccessOnlyHandler(UserPollService client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        super.onFailure(statusCode, responseString, throwable);
    }

    @Override
    public void onResult(int returnCode, String description, JSONObject jsonObject) {
        if (returnCode == 1) {
            getCallback().onData(returnCode, description, jsonObject);
        }
    }
}
