/*
 * Parses a text reply as JSON, logging the raw body under an empty tag first. It then passes the
 * integer code, an empty description and the object to the callback. Bodies that fail to parse or
 * lack a code are only logged. A transport failure shows the connect error toast on the app's
 * current context for two seconds, logs the throwable and does not call the callback.
 */
package com.fenrinor.dcide.business.api;

import android.util.Log;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ToastJsonHandler extends TextHttpResponseHandler {

    final UserPollService client;
    final DataCallback callback;

    ToastJsonHandler(UserPollService client, DataCallback callback) {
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
        ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.connect_error, 2 * 1000);
        client.log.error(throwable.toString(), throwable);
    }
}
