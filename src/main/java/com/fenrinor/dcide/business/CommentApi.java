/*
 * Sends comment and favour requests to the dcide_service backend as JSON POST bodies through one
 * shared AsyncHttpClient, and merges returned comment arrays into a local list. Each request
 * method builds a JSONObject, applies HttpUtil.configure to the client, wraps the body as a UTF-8
 * StringEntity and posts it with a fresh CommentResponseHandler. That handler later passes the
 * code, reason and msg_data object to the caller's DataCallback. The calls return at once, and
 * results arrive only through that callback.
 */
package com.fenrinor.dcide.business;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.model.Comment;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All requests share one client; each request gets its own response handler, which reports to the
 * callback passed with that request.
 */
public class CommentApi {

	/**
	 * Created on the first getInstance call and then kept in this static field.
	 */
	private static CommentApi instance;
	/**
	 * Shared by every request; HttpUtil.configure is applied to this same object before each post.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	private CommentApi() {
	}

	/**
	 * Read from the "dcide_service" config value on each request.
	 */
	private static String baseUrl() {
		// Each comment endpoint appends its action name to this base: "add", "reply",
		// "delete_batch" or "list".
		return AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/comments/";
	}

	public static CommentApi getInstance() {
		if (instance == null) {
			instance = new CommentApi();
		}
		return instance;
	}

	public void addFavour(final Context context, String favour_id,
			String user_id, String favourType,
			final DataCallback<JSONObject> callback) {
		// Uses the favours path instead of baseUrl, which makes it the one request here outside
		// /v1/comments/.
		final String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/favours/favour";
		JSONObject jsonParams = new JSONObject();
		try {
			// Android's JSONObject removes a key whose value is null, so null arguments are left
			// out of the body instead of being sent as null.
			jsonParams.put("source_id", favour_id);
			jsonParams.put("source_type", favourType);
			jsonParams.put("user_id", user_id);

			HttpUtil.configure(client);
			StringEntity entity = new StringEntity(jsonParams.toString(),
					"utf-8");
			client.post(context, url, entity, "application/json", new CommentResponseHandler(callback));
		} catch (Exception e) {
			// An exception while the body is being built is only printed; no request is sent and
			// the callback is never called.
			e.printStackTrace();
		}
	}

	/**
	 * 添加评论
	 * 
	 */
	public void addComment(final Context context, String poll_id,
			String source_type, String user_id, String commentTxt,
			final DataCallback<JSONObject> callback) {
		final String url = baseUrl() + "add";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("poll_id", poll_id);
			// The same poll id is sent under both poll_id and source_id.
			jsonParams.put("source_id", poll_id);
			jsonParams.put("source_type", source_type);
			jsonParams.put("user_id", user_id);
			jsonParams.put("comment_txt", commentTxt);

			HttpUtil.configure(client);
			StringEntity entity = new StringEntity(jsonParams.toString(),
					"utf-8");
			client.post(context, url, entity, "application/json",
					new CommentResponseHandler(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回复评论
	 * 
	 *@param source_id 评论来源ID
	 *@param user_id 用户ID
	 *@param source_type 评论来源类型
	 *@param comment_id 本次回复的评论ID
	 *@param comment_txt 评论内容
	 *@param reply_to_user_id 被回复的用户id
	 */
	public void replyComment(final Context context, String source_id,
			String user_id, String source_type, String comment_id,
			String comment_txt, String reply_to_user_id,final DataCallback<JSONObject> callback) {
		final String url = baseUrl() + "reply";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("source_id", source_id);
			jsonParams.put("source_type", source_type);
			jsonParams.put("comment_id", comment_id);
			jsonParams.put("user_id", user_id);
			jsonParams.put("comment_txt", comment_txt);
			jsonParams.put("reply_to_user_id", reply_to_user_id);

			HttpUtil.configure(client);
			StringEntity entity = new StringEntity(jsonParams.toString(),
					"utf-8");
			client.post(context, url, entity, "application/json", new CommentResponseHandler(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除评论
	 * 
	 *@param ids 需删除的评论ID数组
	 */
	public void deleteComments(final Context context, String poll_id,
			String user_id, String[] ids, DataCallback<JSONObject> callback) {
		final String url = baseUrl() + "delete_batch";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("source_id", poll_id);
			jsonParams.put("user_id", user_id);
			JSONArray commentIds = new JSONArray();
			// An empty array sends an empty comment_ids list; a null array throws inside the try,
			// so nothing is posted and the callback is not called.
			for (String id : ids) {
				commentIds.put(id);
			}
			jsonParams.put("comment_ids", commentIds);

			HttpUtil.configure(client);
			StringEntity entity = new StringEntity(jsonParams.toString(),
					"utf-8");
			client.post(context, url, entity, "application/json", new CommentResponseHandler(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param array
	 *            评论JSON数组
	 * @param comments
	 *            生成结果列表
	 * @param type
	 *            加载的评论的类型
	 */
	public void mergeComments(JSONArray array, List<Comment> comments, int type) {
		// Merges server comments into comments in place: an entry whose comment_id already exists
		// replaces the old one at the same position, other entries are appended, and each gets the
		// given type. Example: comments [A, B] and array [B2, C], with B2 sharing B's id, give [A,
		// B2, C].
		if (array == null || array.length() == 0)
			return;
		// Built only from the comments present on entry, so ids appended during this call are not
		// added; two array entries with the same new id are both appended. If the list already
		// holds an id twice, the later index wins.
		Map<String, Integer> indexMap = new HashMap<String, Integer>();
		for (int index = 0; index < comments.size(); index++) {
			indexMap.put(comments.get(index).getComment_id(), index);
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject jo = array.optJSONObject(i);

			Comment comment = JsonUtil
					.fromJson(jo.toString(), Comment.class);
			comment.setType(type);

			Integer existIndex = indexMap.get(comment.getComment_id());
			if (existIndex != null) {
				comments.set(existIndex, comment);
			} else {
				comments.add(comment);
			}
		}
	}

	/**
	 * 获取评论列表
	 */
	public void listComments(final Context context, String poll_id,
			String user_id, String commentId, String req_number,
			DataCallback<JSONObject> callback) {
		String url = baseUrl() + "list";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("source_id", poll_id);
			jsonParams.put("user_id", user_id);
			jsonParams.put("comment_id", commentId);
			jsonParams.put("req_number", req_number);

			HttpUtil.configure(client);
			StringEntity entity = new StringEntity(jsonParams.toString(),
					"utf-8");
			client.post(context, url, entity, "application/json", new CommentResponseHandler(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
