/*
 * Builds JSON bodies for the poll endpoints: favourites, voting and final decisions. Each one is
 * posted through HttpUtil to an address under the dcide_service base. Replies go to the caller's
 * callback, except votes, which pass through VoteResponseHandler first. Two local checks, hasVoted
 * and isOwnPoll, read poll fields and the current login.
 */
package com.fenrinor.dcide.business.poll;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the poll endpoints; every request goes to the "dcide_service" base URL from AppContext.
 */
public class PollActionApi {

	// 收藏/取消收藏
	public void setFavorite(Context context, String userID, int pollID,
			String action, final DataCallback callback) {

		JSONObject params = new JSONObject();
		JsonUtil.put(params, "user_id", userID);
		// Default endpoint. The add case sends a single "poll_id" rather than a list.
		String url = "/v1/favorites/add";
		// Only "delete" switches endpoints, and any other action adds. A null action throws here.
		if (action.equals("delete")) {
			url = "/v1/favorites/delete";
			// The delete endpoint takes a list, so the single id is wrapped, e.g. 42 becomes
			// "poll_ids":[42].
			JSONArray simpleArray = new JSONArray();
			simpleArray.put(pollID);
			JsonUtil.put(params, "poll_ids", simpleArray);
		} else {
			JsonUtil.put(params, "poll_id", pollID);
		}

		String postAddlUrl = AppContext.getInstance().getServiceUrl("dcide_service")
				+ url;

		// The callback receives the reply as it is; unlike vote, no handler converts it.
		HttpUtil.post(postAddlUrl, params, context, callback);
	}

	// 投票
	public void vote(Context context, String userID, int pollID,
			String itemID, String choice, String reasonCategoryCode,
			String reason, List<String> reasonIds, String imagePath,
			final DataCallback callback) {

		JSONObject params = new JSONObject();
		JsonUtil.put(params, "user_id", userID);
		JsonUtil.put(params, "poll_id", pollID);
		// The image value goes under "image1_id" exactly as passed.
		JsonUtil.put(params, "image1_id", imagePath);
		JsonUtil.put(params, "item_id", itemID);
		JsonUtil.put(params, "choice_code", choice);
		JsonUtil.put(params, "product_category_code", reasonCategoryCode);
		JsonUtil.put(params, "comment_txt", reason);

		// "reason_code" is sent only when at least one reason id was chosen, so an empty list
		// leaves the key out.
		JSONArray reasonIdsArray = new JSONArray(reasonIds);
		if (reasonIdsArray.length() != 0) {
			JsonUtil.put(params, "reason_code", reasonIdsArray);
		}

		String url = AppContext.getInstance().getServiceUrl("dcide_service")
				+ "/v1/polls/vote";
		// The handler turns a successful reply into a Summary before the caller sees it.
		HttpUtil.post(url, params, context, new VoteResponseHandler(this,
				callback));
	}

	// 判断是否已经投过票
	public boolean hasVoted(Poll poll) {
		// A poll with no browse_user counts as not voted.
		return poll.browse_user != null
				&& poll.browse_user.voted.equals("1");
	}

	// 判断是否是自己的poll
	public boolean isOwnPoll(Poll poll) {
		// Any exception, such as a missing creator or current user, yields false rather than
		// propagating.
		try {
			return AppContext.getInstance().isLoggedIn()
					&& poll.creator.creator_id.equals(AppContext.getInstance().getUserInfo().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 提交decision
	public void makeDecision(Context context, String userID, int pollID,
			String finalCode, final DataCallback callback) {

		JSONObject params = new JSONObject();
		JsonUtil.put(params, "user_id", userID);
		JsonUtil.put(params, "poll_id", pollID);
		// finalCode is sent unchanged under "final_code".
		JsonUtil.put(params, "final_code", finalCode);

		String postAddlUrl = AppContext.getInstance().getServiceUrl("dcide_service")
				+ "/v1/user_polls/decision";
		// As with setFavorite, the reply goes straight to the caller's callback.
		HttpUtil.post(postAddlUrl, params, context, callback);
	}
}
