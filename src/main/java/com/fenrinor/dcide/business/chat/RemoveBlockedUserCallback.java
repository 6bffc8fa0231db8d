/*
 * Handles the server's reply to an unblock request. On code 1 the caller is told of success first,
 * and the user is then removed from ChatManager's blockedUsers. Other codes are logged and passed
 * to the caller.
 */
package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.UserSimpleInfo;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

class RemoveBlockedUserCallback extends ApiCallback {

	final ChatManager manager;
	final UserSimpleInfo user;

	RemoveBlockedUserCallback(ChatManager manager, DataCallback callback, UserSimpleInfo removeUser) {
		super(callback);
		this.manager = manager;
		this.user = removeUser;
	}

	@Override
	public void onResult(int code, String message, JSONObject res) {
		try {
			if(code==1) {
				callback.onData(1, "successed ", "");
				Set<String> ids = new HashSet<String>();
				for(UserSimpleInfo u : manager.blockedUsers){
					ids.add(u.getUserId());
				}
				// The id set only decides whether removal is attempted; the removal itself uses
				// List.remove on the given object.
				if(ids.contains(user.getUserId())){
					manager.blockedUsers.remove(user);
				}
			} else {
				ChatManager.logger.error(message, message);
				callback.onData(code, message, "");
			}
		} catch(Exception ex) {
			ChatManager.logger.error(ex.toString(), ex);
		}
	}

}
