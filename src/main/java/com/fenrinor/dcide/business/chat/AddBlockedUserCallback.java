package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.UserSimpleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Handles the server reply to blocking a user and mirrors the change in the manager's local
 * blocked list.
 */
class AddBlockedUserCallback extends ApiCallback{

	final ChatManager manager;
	final UserSimpleInfo user;
	AddBlockedUserCallback(ChatManager manager, DataCallback callback, UserSimpleInfo blockUser) {
		super(callback);
		this.manager = manager;
		this.user = blockUser;
	}

	@Override
	public void onResult(int code, String message, JSONObject res) {
		try {
			// Only code 1 counts as success, and the caller is notified after the local list
			// changes. Any other code is logged and reported to the caller.
			if(code==1) {
				if(manager.blockedUsers == null ){
					manager.blockedUsers = new ArrayList<UserSimpleInfo>();
				}
				// Compares by user id so a repeated block does not add a second entry.
				Set<String> ids = new HashSet<String>();
				for(UserSimpleInfo u : manager.blockedUsers){
					ids.add(u.getUserId());
				}
				if(!ids.contains(user.getUserId())){
					manager.blockedUsers.add(user);
				}
				callback.onData(1, "successed ", "");
			} else {
				ChatManager.logger.error(message, message);
				callback.onData(code, message, "");
			}
		} catch(Exception ex) {
			ChatManager.logger.error(ex.toString(), ex);
		}
	}	

}
