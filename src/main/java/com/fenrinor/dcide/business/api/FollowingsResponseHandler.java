/*
 * Routes the followings-list reply through UserPollService's shared helpers. The cache key is the
 * request JSON plus the suffix "followings", used both for the write on success and the read on
 * failure.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.FollowingsResponse;

import org.json.JSONObject;

class FollowingsResponseHandler extends ApiCallback{

    final UserPollService service;
    final JSONObject params;
    final String userId;
    FollowingsResponse result = null;
    
    FollowingsResponseHandler(UserPollService service, DataCallback callback,
            JSONObject params, String userId) {
        super(callback);
        this.service = service;
        this.params = params;
        this.userId = userId;
    }

    @Override
    public void onFailure(int resultCode, String errorMessage, Throwable throwable) {
        super.onFailure(resultCode, errorMessage, throwable);

        // handleFailure first compares userId with the signed-in user. When they differ, it shows
        // a toast and skips the cache.
        this.service.handleFailure(userId, params.toString()+"followings", throwable,
                getCallback(), FollowingsResponse.class);
    }

    @Override
    public void onResult(int resultCode, String errorMessage, JSONObject data) {
        // dispatchResult calls back only for code 1.
        this.service.dispatchResult(resultCode, errorMessage, params.toString()+"followings", data,
                getCallback(), FollowingsResponse.class);
    }

}
