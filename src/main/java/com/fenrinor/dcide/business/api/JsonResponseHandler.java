/*
 * Parses a text reply as JSON and logs the raw body at info level under an empty tag. It then
 * passes the code field, an empty description and the whole object to the callback. A body that is
 * not JSON or lacks an integer code is only logged, as is a transport failure, so neither reaches
 * the callback.
 */
package com.fenrinor.dcide.business.api;

import android.util.Log;

import com.fenrinor.dcide.business.DataCallback;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class JsonResponseHandler extends TextHttpResponseHandler {

    final UserPollService client;
    final DataCallback callback;

    JsonResponseHandler(UserPollService client, DataCallback callback) {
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
