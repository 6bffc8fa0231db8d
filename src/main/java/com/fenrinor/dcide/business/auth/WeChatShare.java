/*
 * Shares a web page link to WeChat: shareWithScene checks the app is installed, registers an
 * IWXAPI, and posts a WeChatShareTask to a WeChatShareHandler bound to the main looper. The task
 * builds and sends the request, then messages that same handler, which reports success to the
 * callback. shareToSession and shareToTimeline differ only in the scene constant they pass.
 */
package com.fenrinor.dcide.business.auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.AppInstallChecker;
import com.fenrinor.dcide.business.DataCallback;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信分享
 */
public class WeChatShare {
	
	public void shareWithScene(Activity activity, String title, String description, Bitmap image, String url, int sceneType, DataCallback<JSONObject> callback) {
		// When this check fails only a toast is shown and the callback is not called.
		if (!AppInstallChecker.isWeChatInstalled(activity))
			Toast.makeText(activity, activity.getString(R.string.no__weixin_no_share), Toast.LENGTH_LONG).show();
		else {
			Handler handler = new WeChatShareHandler(this, Looper.getMainLooper(), callback);
			IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", true);
			api.registerApp("YOUR_WEIXIN_APP_ID");
			// This second check only shows a toast; the task is still posted.
			if (!api.isWXAppInstalled())
				Toast.makeText(activity, activity.getString(R.string.no__weixin_no_share), Toast.LENGTH_SHORT).show();
			// The title argument fills the task's description field; the message title is set from
			// the app name inside the task.
			handler.post(new WeChatShareTask(this, url, activity, title, image, sceneType, api, handler));
		} 
	}
	
	/**
	 * 分享给朋友
	 */
	public void shareToSession(Activity activity, String title, Bitmap image, String description, String url, DataCallback<JSONObject> callback) {
		// Parameters here come in a different order from shareWithScene (image before description)
		// and are reordered for the call.
		shareWithScene(activity, title, description, image, url, SendMessageToWX.Req.WXSceneSession, callback);
	}
	
	/**
	 * 分享到朋友圈
	 */
	public void shareToTimeline(Activity activity, String title, String description, Bitmap image, String url, DataCallback<JSONObject> callback) {
		shareWithScene(activity, title, description, image, url, SendMessageToWX.Req.WXSceneTimeline, callback);
	}
	
}
