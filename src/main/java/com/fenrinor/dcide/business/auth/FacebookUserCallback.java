/*
 * Receives the result of the Graph me request; for a user it stores the user in AppContext and
 * reports code 1 with the session's access token as message and the user as data.
 */
package com.fenrinor.dcide.business.auth;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrinor.dcide.AppContext;

/**
 * 获取用户
 */
class FacebookUserCallback implements Request.GraphUserCallback {
	final FacebookSessionCallback sessionCallback;
	final Session session;
	
	FacebookUserCallback(FacebookSessionCallback self, Session session) {
		this.sessionCallback = self;
		this.session = session;
	}
	
	@Override
	public void onCompleted(GraphUser user, Response response) {
		// When user is null nothing is reported, so the callback is not called.
		if (user != null) {
			AppContext.getInstance().setFacebookUser(user);
			sessionCallback.callback.onData(1, session.getAccessToken(), user);
		}
	}
}
