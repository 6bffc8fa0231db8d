/*
 * Receives the QQ login result. A cancel reports -2 and an error reports -1, both with null data.
 * A non-null response is saved in AppContext and its token is applied through QqHelper.saveToken.
 * fetchUserInfo then delivers the user info to the same callback.
 */
package com.fenrinor.dcide.business.auth;

import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

// login listener
class QqLoginListener implements IUiListener {

	final QqHelper qqHelper;
	final FragmentActivity activity;
	final DataCallback callback;

	QqLoginListener(QqHelper qqHelper, FragmentActivity activity,
			DataCallback callback) {
		this.qqHelper = qqHelper;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		callback.onData(-2, "cancled", null);
	}

	@Override
	public void onComplete(Object response) {
		// A null response fires no callback at all.
		if (response != null) {
			JSONObject result = (JSONObject) response;

			AppContext.getInstance().saveQqLogin(result);
			qqHelper.saveToken(result);
			qqHelper.fetchUserInfo(activity, callback);
		}
	}

	@Override
	public void onError(UiError error) {
		callback.onData(-1, "failed", null);
	}
}
