/*
 * Handles the user-polls list reply. On code 1 it parses a FittingRoomResponse and stamps each
 * poll with creator details from the UserSimpleInfo it was given. It caches the result only when
 * the listed user is the one AppStarter reports as current. On a bad URI scheme or a refused
 * connection it replays that cache. The request JSON is the cache key in both paths, so a read
 * finds only an entry written for identical parameters.
 */
package com.fenrinor.dcide.business.api;

import android.content.Context;

import com.google.gson.Gson;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.constants.Constants;
import com.fenrinor.dcide.model.FittingRoomResponse;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.PrefsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FittingRoomHandler extends ApiCallback{

    final UserPollService service;
    final UserSimpleInfo userInfo;
    final String userId;
    final JSONObject params;
    final Context context;
    
    FittingRoomHandler(UserPollService service, DataCallback callback,
            UserSimpleInfo userInfo, String userId, JSONObject params, Context context) {
        super(callback);
        this.service = service;
        this.userInfo = userInfo;
        this.userId = userId;
        this.params = params;
        this.context = context;
        
    }
    @Override
    public void onFailure(int resultCode, String errorMessage, Throwable throwable) {
        super.onFailure(resultCode, errorMessage, throwable);

        // Other failure messages, and a null message, get no callback here beyond what the
        // superclass does.
        if (throwable.getMessage() != null && (throwable.getMessage().equals("No valid URI scheme was provided")||throwable.getMessage().contains(" refused"))) {
            JSONObject json = CacheManager.getJsonCache(params.toString(), context);
            if (json == null) {
                // A cache miss reports code 1 with Constants.cacheExceptionKey as the message and
                // null data.
                getCallback().onData(1, Constants.cacheExceptionKey, null);
            } else {
                FittingRoomResponse obj = JsonUtil.fromJson(json.toString(),FittingRoomResponse.class);
                getCallback().onData(1, errorMessage, obj);
            }
        }    }
    @Override
    public void onResult(int resultCode, String errorMessage, JSONObject data) {
        FittingRoomResponse obj = null;
        if (resultCode == 1) {
            obj = JsonUtil.fromJson(data.toString(), FittingRoomResponse.class);
            List<Poll> pollList = obj.polls;
            // The pollList != null test in the loop condition lets a reply without polls skip the
            // loop. Each poll gets a fresh Creator, so any creator sent by the server is replaced.
            for (int i = 0; pollList != null && i < pollList.size(); i++) {
                Poll poll = pollList.get(i);
                poll.creator = new Poll.Creator();
                poll.creator.creator_id = userInfo.getUserId();
                poll.creator.user_name = userInfo.getUserName();
                poll.creator.grade = userInfo.getGrade();
                poll.creator.profile_picture_id = userInfo
                        .getProfilePicId();
                poll.creator.location_code = userInfo.getLocationCode();
                // Gender is stored as text through String.valueOf.
                poll.creator.gender = String.valueOf(userInfo.getGender());
            }
            AppStarter appStarter = new AppStarter();
            UserSimpleInfo userSimpleInfo = appStarter.getUserSimpleInfo();
            // Caches only the signed-in user's own list, and only when total_count is not -1.
            // Viewing another user's polls, for example, leaves the cache untouched.
            if (userSimpleInfo != null
                    && userId.equals(userSimpleInfo
                            .getUserId())&&obj.total_count!=-1) {
                // The object is serialized again with Gson instead of caching the raw data, so the
                // stored JSON carries the creator fields set above.
                Gson gson = new Gson();
                String json = gson.toJson(obj);
                JSONObject json2 = null;
                try {
                    json2 = new JSONObject(json);
                    CacheManager.putJsonCache(params.toString(), json2,context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PrefsUtil.putBoolean(context, "isfittingroomcache", true);
            }
        }
        // obj is null for any code other than 1.
        getCallback().onData(resultCode, errorMessage, obj);
    }

}
