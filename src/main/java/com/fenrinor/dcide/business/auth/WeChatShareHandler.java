/*
 * Receives the message WeChatShareTask sends after sendReq succeeds and reports what 0 to the
 * callback as (1, "success", null); other what values are ignored.
 */
package com.fenrinor.dcide.business.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrinor.dcide.business.DataCallback;

/**
 * 分享结果
 */
class WeChatShareHandler extends Handler {
	final WeChatShare shareHelper;
	final DataCallback callback;
	
	WeChatShareHandler(WeChatShare self, Looper looper, DataCallback callback) {
		super(looper);
		this.shareHelper = self;
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			callback.onData(1, "success", null);
		}
	}
}
