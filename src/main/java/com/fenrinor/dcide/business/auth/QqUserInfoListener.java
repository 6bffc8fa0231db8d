/*
 * Receives the QQ user info response. On completion the response, cast to JSONObject, is saved in
 * AppContext and sent to the callback with code 1 and "success". A cancel sends -2 and an error
 * sends -1, both with null data.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

// user info listener
class QqUserInfoListener implements IUiListener {

	final QqHelper qqHelper;
	final DataCallback callback;

	QqUserInfoListener(QqHelper qqHelper, DataCallback callback) {
		this.qqHelper = qqHelper;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		callback.onData(-2, "cancled",
				null);
	}

	@Override
	public void onComplete(Object response) {
		JSONObject info = (JSONObject) response;
		AppContext.getInstance().saveQqUserInfo(info);
		callback.onData(1, "success", info);
	}

	@Override
	public void onError(UiError error) {
		callback.onData(-1, "failed",
				null);
	}
}
