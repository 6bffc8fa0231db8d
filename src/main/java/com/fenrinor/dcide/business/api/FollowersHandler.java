/*
 * Routes a followers request's reply to shared logic in UserPollService, typed as
 * FollowersResponse. Success and failure both build their key from the request parameters' JSON
 * text followed by "followers", so both paths pass the same string for a given request.
 */
package com.fenrinor.dcide.business.api;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.FollowersResponse;

import org.json.JSONObject;

class FollowersHandler extends ApiCallback {

    final UserPollService client;
    final JSONObject params;
    final String cacheKey;

    FollowersResponse response = null;

    FollowersHandler(UserPollService client, DataCallback callback, JSONObject param, String cacheKey) {
        super(callback);
        this.client = client;
        this.params = param;
        this.cacheKey = cacheKey;

    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        super.onFailure(statusCode, responseString, throwable);
        // The base class handling runs first, and the separately supplied cacheKey is passed along
        // as well.
        client.handleFailure(cacheKey, params.toString() + "followers", throwable, getCallback(), FollowersResponse.class);
    }

    @Override
    public void onResult(int returnCode, String description, JSONObject jsonObject) {
        client.dispatchResult(returnCode, description, params.toString() + "followers", jsonObject, getCallback(), FollowersResponse.class);
    }
}
