/*
 * Handles completion of a Facebook Graph request made for FacebookShare: reads the new post's id,
 * shows a toast, and reports to the DataCallback with 1 and "success" or with -1 and the error
 * message; the data argument is null in both cases.
 */
package com.fenrinor.dcide.business.auth;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享结果
 */
class FacebookRequestCallback implements Request.Callback {
	final FacebookShare facebookManager;
	final DataCallback callback;
	
	FacebookRequestCallback(FacebookShare self, DataCallback callback) {
		this.facebookManager = self;
		this.callback = callback;
	}
	
	@Override
	public void onCompleted(Response response) {
		String postId = null;
		GraphObject go  = response.getGraphObject();
		// 出错时没有结果对象
		if (go != null) {
			JSONObject jso  = go.getInnerJSONObject();
			try {
				// A missing id only logs, leaving postId null; that null is still what the success
				// toast shows.
				postId = (String) jso.getString("id");
			} catch (JSONException e) {
				Log.i("", "JSON error "+ e.getMessage());
			}
		}
		
		FacebookRequestError error = response.getError();
		// The error alone decides the outcome, whether or not an id was read.
		if (error != null) {
			Toast.makeText(AppContext.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
			callback.onData(-1, error.getErrorMessage(), null);
		}
		else {
			Toast.makeText(AppContext.getInstance(), postId, Toast.LENGTH_LONG).show();
			callback.onData(1, "success", null);
		}
	}
}
