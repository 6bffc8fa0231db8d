/*
 * Builds and sends a WeChat web-page message: the page URL, the app name as title, the given text
 * as description and a 150 by 150 thumbnail, sent to the chosen scene. If sendReq returns true a
 * what 0 message goes to the handler; when it returns false nothing is sent, so no result reaches
 * the callback.
 */
package com.fenrinor.dcide.business.auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class WeChatShareTask implements Runnable {
	final WeChatShare shareHelper;
	final String url;
	final Activity activity;
	final String description;
	final Bitmap thumbnail;
	final int scene;
	final IWXAPI api;
	final Handler handler;
	
	WeChatShareTask(WeChatShare self, String url, Activity activity, String description, Bitmap short_thumb, int scene, IWXAPI api, Handler handler) {
		this.shareHelper = self;
		this.url = url;
		this.activity = activity;
		this.description = description;
		this.thumbnail = short_thumb;
		this.scene = scene;
		this.api = api;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// 构建url对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = activity.getString(R.string.app_name);
		msg.description = description;
		
		try {
			// 缩放缩略图
			Bitmap scaledQrCodeImage = Bitmap.createScaledBitmap(thumbnail, 150, 150, true);
			// The original bitmap is recycled after scaling, so callers must not draw it again; if
			// scaling throws, the message is sent without a thumbnail.
			thumbnail.recycle();
			msg.setThumbImage(scaledQrCodeImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		boolean status = api.sendReq(req);
		if (status) {
			Message msg1 = new Message();
			msg1.what = 0;
			handler.sendMessage(msg1);
		}
	}
}
