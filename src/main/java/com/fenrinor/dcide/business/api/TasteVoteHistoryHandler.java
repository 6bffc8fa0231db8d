/*
 * Parses the taste-vote history reply into a TasteVoteHistoryRecord and hands it to the callback.
 * It keeps no cache, so a failure from a bad URI scheme or a refused connection only re-sends
 * whatever result already holds, which may be null.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.profile.TasteVoteHistoryRecord;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

class TasteVoteHistoryHandler extends ApiCallback{

    final UserPollService service;
    TasteVoteHistoryRecord result = null;
    
    TasteVoteHistoryHandler(UserPollService service, DataCallback callback) {
        super(callback);
        this.service = service;
    }

    @Override
    public void onFailure(int resultCode, String errorMessage, Throwable throwable) {
        super.onFailure(resultCode, errorMessage, throwable);

        String message = throwable.getMessage();
        // Putting the literal first keeps a null message from throwing, and a null message then
        // fails the second test as well.
        if ("No valid URI scheme was provided".equals(message)
                || (message != null && message.contains(" refused"))) {
            getCallback().onData(1, errorMessage, result);
        }    }

    @Override
    public void onResult(int resultCode, String errorMessage, JSONObject data) {
        if (resultCode == 1) {
            result = JsonUtil.fromJson(data.toString(), TasteVoteHistoryRecord.class);
        }
        getCallback().onData(resultCode, errorMessage, result);
    }

}
