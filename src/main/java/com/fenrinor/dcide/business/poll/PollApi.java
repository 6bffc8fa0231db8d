/*
 * Builds the JSON bodies for the dcide_service poll and taste-history endpoints and posts them
 * with HttpUtil. Each request gets a callback class that turns the reply into a model for the
 * caller's DataCallback. The three poll-list calls share one filter shape of location_code,
 * product_category_code and gender, pass a null context to HttpUtil, and give their request object
 * to the callback as its cache key. The three history calls pass the context to HttpUtil and do no
 * caching.
 */
package com.fenrinor.dcide.business.poll;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.PollFilter;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;

import org.json.JSONObject;

public class PollApi {

    //get Following Polls
    public void getFollowingPolls(Context ctx, String userId, String cursor, String reqNumber, String reqCurrency, PollFilter filter, final DataCallback callback) {
        final JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "cursor", cursor);
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "req_currency_code", reqCurrency);
        JsonUtil.put(jsonObject, "req_number", reqNumber);

        JSONObject jsonFilter = new JSONObject();
        JsonUtil.put(jsonObject, "filter", jsonFilter);

        // A null filter argument throws here, before any request is sent; the same holds for the
        // other two poll-list calls.
        JsonUtil.put(jsonFilter, "location_code", filter.getLocation_code());
        JsonUtil.put(jsonFilter, "product_category_code", filter.getProduct_category_code());
        JsonUtil.put(jsonFilter, "gender", filter.getGender());

        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/polls/following";
        // The same jsonObject is both the request body and the callback's cache key, so changing
        // it after this call would change the key that the cache is read and written under.
        HttpUtil.post(url, jsonObject, null, new FollowingPollCallback(callback, ctx, jsonObject));
    }

    //get Latest Polls
    public void getLatestPolls(Context ctx, String userId, String direction, String maxPollId, String minPollId, String reqNumber, String reqCurrency, PollFilter filter, final DataCallback callback) {
        final JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "direction", direction);
        JsonUtil.put(jsonObject, "max_poll_id", maxPollId);
        JsonUtil.put(jsonObject, "min_poll_id", minPollId);
        // Only a "backward" request carries cursor "0"; other directions send just the max and min
        // poll id bounds.
        if (direction.equals("backward")) {
            JsonUtil.put(jsonObject, "cursor", "0");
        }
        JsonUtil.put(jsonObject, "req_currency_code", reqCurrency);
        JsonUtil.put(jsonObject, "req_number", reqNumber);

        JSONObject jsonFilter = new JSONObject();
        JsonUtil.put(jsonObject, "filter", jsonFilter);

        JsonUtil.put(jsonFilter, "location_code", filter.getLocation_code());
        JsonUtil.put(jsonFilter, "product_category_code", filter.getProduct_category_code());
        JsonUtil.put(jsonFilter, "gender", filter.getGender());

        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/polls/latest";

        HttpUtil.post(url, jsonObject, null, new LatestPollCallback(callback, ctx, jsonObject));
    }

    //get Trend Polls
    public void getTrendPolls(Context ctx, String userId, String cursor, String reqNumber, String reqCurrency, PollFilter filter, final DataCallback callback) {
        final JSONObject jsonObject = new JSONObject();
        // The trend body holds cursor, currency, count and filter, but no user_id.
        JsonUtil.put(jsonObject, "cursor", cursor);

        JsonUtil.put(jsonObject, "req_currency_code", reqCurrency);
        JsonUtil.put(jsonObject, "req_number", reqNumber);

        JSONObject jsonFilter = new JSONObject();
        JsonUtil.put(jsonObject, "filter", jsonFilter);

        JsonUtil.put(jsonFilter, "location_code", filter.getLocation_code());
        JsonUtil.put(jsonFilter, "product_category_code", filter.getProduct_category_code());
        JsonUtil.put(jsonFilter, "gender", filter.getGender());

        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/polls/trend";

        HttpUtil.post(url, jsonObject, null, new TrendPollCallback(callback, ctx, jsonObject));
    }

    // not buy description informaion
    //gethistoryinfo 006002
    public void getNotBuyHistory(Context ctx, String pollId, String userId, int reqNumber, String historyDetailId, final DataCallback callback) {
        final JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "poll_id", pollId);
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "req_number", reqNumber);
        // The two history_info calls differ only in this choice_code and in the callback class
        // that parses the reply.
        JsonUtil.put(jsonObject, "choice_code", "006002");
        JsonUtil.put(jsonObject, "history_detail_id", historyDetailId);

        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/tastes/history_info";

        HttpUtil.post(url, jsonObject, ctx, new NotBuyHistoryCallback(callback));
    }

    //history statistics
    public void getHistoryStatistics(Context ctx, String pollId, String userId, int reqNumber, final DataCallback callback) {
        final JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "poll_id", pollId);
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "req_number", reqNumber);
        // Statistics requests carry no choice_code or history_detail_id and post to their own
        // endpoint.
        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/tastes/history_statistics";
        HttpUtil.post(url, jsonObject, ctx, new HistoryStatisticsCallback(callback));
    }

    //get buy intormation  //gethisinfo   006001
    public void getHistoryInfo(Context ctx, String pollId, String userId, int reqNumber, String historyDetailId, final DataCallback callback) {
        final JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "poll_id", pollId);
        JsonUtil.put(jsonObject, "user_id", userId);
        JsonUtil.put(jsonObject, "req_number", reqNumber);
        JsonUtil.put(jsonObject, "choice_code", "006001");
        JsonUtil.put(jsonObject, "history_detail_id", historyDetailId);

        String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/tastes/history_info";

        HttpUtil.post(url, jsonObject, ctx, new HistoryInfoCallback(callback));
    }

}
