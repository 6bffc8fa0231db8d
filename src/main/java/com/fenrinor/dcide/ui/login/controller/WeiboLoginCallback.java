/*
 * Forwards a Weibo access token to the notice fragment's registration check when the response code
 * is 1; every other code is ignored.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class WeiboLoginCallback implements DataCallback{

	final LoginNoticeFragment noticeFragment;
	
	WeiboLoginCallback(LoginNoticeFragment fragment){
		noticeFragment = fragment;
	}
	
	public void handleWeiboResult(int responseCode, String repsonseMessage, Oauth2AccessToken mAccessToken){
		if (responseCode == 1) {
			noticeFragment.checkWeiboReg(mAccessToken);
		}
	}
	
	@Override
	public void onData(int responseCode, String repsonseMessage, Object data) {
		// The data object must be an Oauth2AccessToken, or the cast throws.
		handleWeiboResult(responseCode, repsonseMessage, (Oauth2AccessToken)data);
	}
}
