package com.fenrinor.dcide.business.auth;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import com.fenrinor.dcide.business.DataCallback;

/**
 * 认证回调
 */
class FacebookSessionCallback implements Session.StatusCallback {
	final FacebookShare facebookManager;
	final DataCallback callback;
	
	FacebookSessionCallback(FacebookShare self, DataCallback callback) {
		this.facebookManager = self;
		this.callback = callback;
	}
	
	@Override
	public void call(final Session session, SessionState state, Exception exception) {
		// Only an opened session requests the user. A cancelled or failed login comes with an
		// exception and is reported to the callback.
		if (session.isOpened()) {
			Request.newMeRequest(session, 
					new FacebookUserCallback(this, session))
					.executeAsync();
		} else if (exception != null) {
			callback.onData(-1, exception.getMessage(), null);
		}
	}
}
