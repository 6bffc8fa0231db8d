/*
 * Handles the server's blocked-user list response. On code 1 it parses each element of
 * blocked_users into a UserSimpleInfo, replaces ChatManager's blockedUsers with the new list and
 * passes that list to the caller. Any other code, or a parse failure, reports code 0 with null
 * data.
 */
package com.fenrinor.dcide.business.chat;

import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BlockedUsersCallback extends ApiCallback {
	final ChatManager manager;

	BlockedUsersCallback(ChatManager manager, DataCallback callback) {
		super(callback);
		this.manager = manager;
	}

	@Override
	public void onResult(int code, String message, JSONObject res) {
		try {
			if(code==1) {
				JSONArray arr = res.getJSONArray("blocked_users");
				List<UserSimpleInfo> users = new ArrayList<UserSimpleInfo>();
				for(int i=0;i<arr.length();i++) {
					String jsonString = arr.get(i).toString();
					UserSimpleInfo user = (UserSimpleInfo) JsonUtil.fromJson(jsonString, UserSimpleInfo.class);
					users.add(user);
				}
				// The list is replaced only after every element parses, so a failure leaves the
				// previous list in place.
				manager.blockedUsers=users;
				callback.onData(1, "successed ", manager.blockedUsers);
			} else {
				callback.onData(0, " error ", null);
			}
		} catch(Exception ex) {
			ChatManager.logger.error(ex.toString(), ex);
			callback.onData(0, " error ",null);
		}
	}

}
