/*
 * Publishes a poll. It copies the PubPoll fields and the image list into one JSON body and posts
 * it to /v1/user_polls/add with a SyncHttpClient. It then returns the map that
 * PublishResponseHandler filled during that post. Because the client is synchronous, the call
 * blocks until the reply is handled, and the map is complete on return.
 */
package com.fenrinor.dcide.business.poll2;

import android.util.Log;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.PubPoll;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;
import com.loopj.android.http.SyncHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollPublisher {
	static Logger log = LoggerFactory.getLogger(PollPublisher.class);
	/**
	 * Static holder that buildImageJson replaces on each call before filling and returning it.
	 */
	private static JSONObject imageJson;

	public static Map publishPoll(PubPoll pub, List<String> imageItem) {
		JSONObject jsonObject = new JSONObject();
		JsonUtil.put(jsonObject, "user_id", pub.getUserId());
		JsonUtil.put(jsonObject, "image_items", buildImageJson(imageItem));
		JsonUtil.put(jsonObject, "product_category_code",
				pub.getProductCategoryCode());
		JsonUtil.put(jsonObject, "valid_period", pub.getValidPeriod());
		JsonUtil.put(jsonObject, "brand", pub.getBrand());
		JsonUtil.put(jsonObject, "price", pub.getPrice());
		JsonUtil.put(jsonObject, "gender", pub.getGender());
		JsonUtil.put(jsonObject, "currency_code", pub.getCurrencyCode());
		JsonUtil.put(jsonObject, "scene_code", pub.getSceneCode());
		JsonUtil.put(jsonObject, "latitude", pub.getLatitude());
		JsonUtil.put(jsonObject, "longitude", pub.getLongitude());
		JsonUtil.put(jsonObject, "location_code", pub.getLocation_code());
		JsonUtil.put(jsonObject, "location", pub.getJsonLocation());
		JsonUtil.put(jsonObject, "description", pub.getDescriptionStr());

		// Filled by the handler. "code" is 0 on HTTP failure or the server's code on success, plus
		// "question_id" when msg_data has one. If building the request throws, the map comes back
		// empty.
		Map resultMap = new HashMap();

		PublishResponseHandler jsonHttpResponseHandler = new PublishResponseHandler(
				resultMap);
		try {
			String url = AppContext.getInstance().getServiceUrl("dcide_service")
					+ "/v1/user_polls/add";
			SyncHttpClient client = new SyncHttpClient();
			HttpUtil.configure(client);
			StringEntity entity = new StringEntity(jsonObject.toString(),
					"utf-8");
			Log.i(jsonObject.toString(), "传递参数");
			client.post(AppState.fragmentManagerHolder,
					url, entity, "application/json", jsonHttpResponseHandler);

		} catch (Exception e) {
			log.error(e.toString(), e);
		}
		return resultMap;

	}

	private static JSONObject buildImageJson(List<String> imageItem) {

		try {
			imageJson = new JSONObject();
			// Keys count from 1, so a list of two paths gives image1 and image2, each mapped to
			// its path in list order.
			for (int i = 0; i < imageItem.size(); i++) {
				imageJson.put("image" + (i + 1), imageItem.get(i));
				System.out.println("image" + (i + 1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imageJson;
	}

}
