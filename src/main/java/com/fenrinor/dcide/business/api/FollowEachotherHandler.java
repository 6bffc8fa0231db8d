/*
 * Parses a follow-status reply and hands the callback a string. Code 1 delivers the
 * follow_eachother value from msg_data, and code 312 delivers an empty string. Any other code, an
 * unparsable body or a missing key delivers nothing, and parse errors are only logged through the
 * client's logger. A transport failure shows the connect error toast for two seconds and logs the
 * throwable.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class FollowEachotherHandler extends TextHttpResponseHandler {

    final UserPollService client;
    final DataCallback callback;

    FollowEachotherHandler(UserPollService client, DataCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Header[] headers, String response) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(response);
            int returnCode = jsonObject.getInt("code");
            if (returnCode == 1) {
                JSONObject msg = jsonObject.getJSONObject("msg_data");
                String followEachother = msg.getString("follow_eachother");
                callback.onData(returnCode, "", followEachother);

            } else if (returnCode == 312) {
                callback.onData(returnCode, "", "");
            }

        } catch (Exception e) {
            client.log.error(e.toString(), e);
        }
    }


    /**
     * The callback is not called here, so a caller waiting on it after a failure hears nothing.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.connect_error, 2 * 1000);
        client.log.error(throwable.toString(), throwable);
    }
}
