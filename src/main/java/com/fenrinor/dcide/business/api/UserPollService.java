/*
 * Builds the JSON request bodies for the profile, poll, taste and follow endpoints and posts them
 * to the "dcide_service" base URL. Most calls go through HttpUtil.post with a handler class from
 * this package. That handler parses the reply and often reads or writes a cache keyed by the
 * request JSON. follow, unfollow and the two background updates build their own loopj client
 * instead. Handlers are given this service so they can call back into dispatchResult and
 * handleFailure.
 */
package com.fenrinor.dcide.business.api;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.CacheManager;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.ResultData;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserPollService {

	/**
	 * Logs request-building errors from the methods that post through their own client.
	 */
	Logger log = LoggerFactory.getLogger(UserPollService.class);

    /**
     * Returns the instance kept in RequestHolder.client; it creates nothing itself.
     */
    public static UserPollService getInstance() {
        return RequestHolder.client;
    }

    final <T> void dispatchResult(int resultCode, String errorMessage, String key,
            JSONObject json, DataCallback callback, Class<T> clazz) {
        // For code 1 this parses json into clazz, stores the raw json under key in the app-wide
        // cache, then calls back. The cache write comes first, so a later cache read sees the same
        // data. Any other code ends here with no callback.
        if (resultCode == 1) {
            Object obj = JsonUtil.fromJson(json.toString(), clazz);
            CacheManager.putJsonCache(key, json, AppContext.getInstance());
            callback.onData(resultCode, errorMessage, obj);
        }
    }

    <T> void handleFailure(String userID, String key, Throwable throwable,
            DataCallback callback, Class<T> clazz) {
        // A request for another user's data never touches the cache. It only shows the
        // connect_error toast for 2000 ms and returns.
        if (!userID.equals(AppContext.getInstance().getUserInfo().getUserId())) {
            ToastUtils.showToast(AppContext.getInstance().getCurrentContext(), R.string.connect_error, 2000);
            return;
        }
        // Only an invalid URI scheme or a refused connection falls back to the cache under the
        // same key; a hit is delivered as code 1 with an empty message. Other failures give no
        // callback. A throwable with a null message counts as another failure.
        String message = throwable.getMessage();
        if (message != null && (message.equals("No valid URI scheme was provided")
                || message.contains(" refused"))) {
            JSONObject json = CacheManager.getJsonCache(key, AppContext.getInstance());
            if (json == null) {
                // A cache miss shows the same toast instead of calling back.
                ToastUtils.showToast(AppContext.getInstance().getCurrentContext(),
                        R.string.connect_error, 2000);
                return;
            }
            Object obj = JsonUtil.fromJson(json.toString(),clazz);
            callback.onData(1, "", obj);
        }
    }

    /**
     * 未读消息数
     */
    public ResultData getMessageCount(String userId, String token) {
        // Sends user_id and access_token and hands back HttpUtil's ResultData unchanged, with no
        // handler or cache.
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "access_token", token);

        // Each URL is the "dcide_service" base from AppContext plus a path under /v1.
        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/user_profile/message_count";
        ResultData rlt = HttpUtil.post(url, jsonObject, null);

        return rlt;
    }

    public void deletePoll(Context context, String user_id, int pollids,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The single poll id is wrapped in a one-element poll_ids array, so 42 becomes [42]. The
        // DataCallback goes to HttpUtil.post directly, with no handler from this package.
        jsonArray.put(pollids);
        JsonUtil.put(jsonObject, "user_id", user_id);
        JsonUtil.put(jsonObject, "poll_ids", jsonArray);
        String url = AppContext.getInstance().getServiceUrl("dcide_service")+ "/v1/user_polls/delete";
		HttpUtil.post(url, jsonObject, context, callback);
    }

    public void getPollInfo(Context context, String userId, int pollId,
            String currencyCode, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "poll_id", pollId);
        JsonUtil.put(jsonObject, "req_currency_code", currencyCode);

        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/polls/poll_info";
        // PollInfoHandler receives only this service and the callback, so it has no request JSON
        // to use as a cache key.
        HttpUtil.post(url, jsonObject, context, new PollInfoHandler(this, callback));
    }
    
    public void getBackgroundList(Context context, String userId,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/user_profile/background/list";
        HttpUtil.post(url, jsonObject, context, new BackgroundHandler(this, callback, jsonObject,
                context));
    }
    
    public void getTastes(Context context, String userId,String direction, int minId,
            int maxId, int count, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "direction", direction);
        JsonUtil.put(jsonObject, "min_choice_id", minId);
        JsonUtil.put(jsonObject, "max_choice_id", maxId);
        JsonUtil.put(jsonObject, "req_number", count);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/tastes/list";
        // TasteVoteHistoryHandler keeps no cache, so this list has no offline fallback.
        HttpUtil.post(url, jsonObject, context, new TasteVoteHistoryHandler(this, callback));
    }
    
    public void getUserPolls(Context context, String userId,String direction,
            int min_poll_id, int max_poll_id, String req_currency_code,
            String access_token, UserSimpleInfo userInfo, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "direction", direction);
        JsonUtil.put(jsonObject, "page_index", min_poll_id);
        JsonUtil.put(jsonObject, "page_size", max_poll_id);
        JsonUtil.put(jsonObject, "req_currency_code", req_currency_code);
        JsonUtil.put(jsonObject, "filter", access_token);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")+ "/v1/user_polls/list";
        
        // userInfo fills each returned poll's creator, and userId decides whether the reply is
        // cached.
        HttpUtil.post(url, jsonObject, context, 
        		new FittingRoomHandler(this, callback, userInfo, userId, jsonObject, context));
    }
    
    public void getFavorites(Context context, String userId,String direction,
            int min_poll_id, String max_poll_id, int reqNumber, String currencyCode,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "direction", direction);
        // The string argument picks the key: "backward" sends the int as max_poll_id, and any
        // other value sends it as min_poll_id. For example, (5, "backward") gives max_poll_id 5.
        if (max_poll_id.equals("backward")) {
            JsonUtil.put(jsonObject, "max_poll_id", min_poll_id);
        } else {
            JsonUtil.put(jsonObject, "min_poll_id", min_poll_id);
        }
        JsonUtil.put(jsonObject, "req_number", reqNumber);
        JsonUtil.put(jsonObject, "req_currency_code", currencyCode);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/favorites/list";
        // The same jsonObject is both the body and FavoritesHandler's cache key, so changing any
        // field here changes which cache entry is read or written.
        HttpUtil.post(url, jsonObject, context, new FavoritesHandler(this, callback, jsonObject,
                context));
    }

    public void follow(Context context, String userId,
            String followingId, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "following_id", followingId);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/followings/add";
        // A fresh AsyncHttpClient per call, set up by HttpUtil.configure, posts the body as UTF-8
        // JSON straight to FollowEachotherHandler without going through HttpUtil.post.
        AsyncHttpClient client = new AsyncHttpClient();
        HttpUtil.configure(client);
        FollowEachotherHandler handler = new FollowEachotherHandler(this, callback);
        StringEntity entity = null;
        // The try covers the StringEntity constructor, whose encoding exception is checked. Any
        // failure is only logged, and the callback never runs.
        try {
            entity = new StringEntity(jsonObject.toString(), "utf-8");
            client.post(context, url, entity,
                "application/json", handler);
        } catch (Exception e) {
            log.error(e.toString(),e);
        }
    }

    public void getFollowings(Context context, String userId,
            String index, String size, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        // page_index and page_size are sent as the given strings, not as numbers.
        JsonUtil.put(jsonObject, "page_index", index);
        JsonUtil.put(jsonObject, "page_size", size);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")+ "/v1/followings/list";
        // userId goes to the handler so a failure can compare it with the signed-in user before
        // using the cache.
        HttpUtil.post(url, jsonObject, context, new FollowingsResponseHandler(this, callback, jsonObject, userId));
    }
    
    // 用户布局排版方式
    public void getDisplayStyle(Context context, String userId,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/user_profile/display_style";
        HttpUtil.post(url, jsonObject, context, new SuccessOnlyHandler(this, callback));
    }

    public void unfollow(Context context, String userId, String followingId,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "following_id", followingId);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/followings/delete";
        // Built like follow, but the reply goes to ToastJsonHandler.
        AsyncHttpClient client = new AsyncHttpClient();
        HttpUtil.configure(client);
        ToastJsonHandler handler = new ToastJsonHandler(this, callback);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonObject.toString(), "utf-8");
            client.post(context, url, entity,
                "application/json", handler);
        } catch (Exception e) {
            log.error(e.toString(),e);
        }
        
    }

    
    public void getFollowers(Context context, String userId, String index,
            String size, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "page_index", index);
        JsonUtil.put(jsonObject, "page_size", size);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/followers/list";
        HttpUtil.post(url, jsonObject, context, new FollowersHandler(this, callback, jsonObject,
                userId));
    }

    public void getSummaryInfo(Context context, String userId,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);

        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/user_profile/summary_info";
        HttpUtil.post(url, jsonObject, context, new SummaryHandler(this, callback));
    }
    
    public void updateBackground(Context context, String userId,
            String backgroundId, DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "background_id", backgroundId);
        String url = AppContext.getInstance().getServiceUrl("dcide_service")
                + "/v1/user_profile/background/update";
        // Same per-call client pattern as follow, with JsonResponseHandler receiving the reply.
        AsyncHttpClient client = new AsyncHttpClient();
        HttpUtil.configure(client);
        JsonResponseHandler handler = new JsonResponseHandler(this, callback);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonObject.toString(), "utf-8");
            client.post(context, url, entity,
                    "application/json", handler);
        } catch (Exception e) {
            log.error(e.toString(),e);
        }
    }

    public void getTasteStatistics(Context context, String userId,
            DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        String url = AppContext.getInstance().getServiceUrl("dcide_service")+ "/v1/tastes/statistics";
        // HistoryStatisticsHandler caches the reply under this request JSON and replays it on a
        // bad URI scheme or a refused connection.
        HttpUtil.post(url, jsonObject, context, new HistoryStatisticsHandler(this, callback, jsonObject,
                context));
    }
    

    // 同步调用
    public void updateBackgroundSync(final Context context, final String userId,
            String backgroundId, final DataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "background_id", backgroundId);
        String url = AppContext.getInstance().getServiceUrl("dcide_service")+ "/v1/user_profile/background/update";
        // SyncHttpClient, though typed as AsyncHttpClient, runs the request and the
        // LoggedJsonHandler callbacks on the calling thread, so post blocks the caller until the
        // handler has run.
        AsyncHttpClient client = new SyncHttpClient();
        HttpUtil.configure(client);
        LoggedJsonHandler handler = new LoggedJsonHandler(this, callback);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonObject.toString(), "utf-8");
            client.post(context, url, entity,
                "application/json", handler);
        } catch (Exception e) {
            // A failure here is only logged, and the callback does not run.
            log.error(e.toString(),e);
        }
    }

}
