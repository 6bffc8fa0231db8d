/*
 * Turns a successful text reply into a JSONObject, logs the raw body with Log.i under an empty
 * tag, and forwards the object to the callback with its integer code field and an empty
 * description. Parse errors, a missing code and transport failures are logged through the client's
 * logger and never call the callback.
 */
package com.fenrinor.dcide.business.api;

import android.util.Log;

import com.fenrinor.dcide.business.DataCallback;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LoggedJsonHandler extends TextHttpResponseHandler {

    final UserPollService client;
    final DataCallback callback;

    LoggedJsonHandler(UserPollService client, DataCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Header[] headers, String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            Log.i("", response);
            int returnCode = jsonObject.getInt("code");
            callback.onData(returnCode, "", jsonObject);
        } catch (Exception e) {
            client.log.error(e.toString(), e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        client.log.error(throwable.toString(), throwable);
    }
}
