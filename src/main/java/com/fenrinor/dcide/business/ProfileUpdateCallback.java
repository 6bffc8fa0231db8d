/*
 * Completes a profile update: it keeps the values that were submitted, and when the server answers
 * with code 1 it copies them into the current UserInfo and saves the login from the response
 * before passing the result on. Failures are passed on with null data after the base handling.
 */
package com.fenrinor.dcide.business;

import android.content.Context;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.auth.LoginManager;
import com.fenrinor.dcide.model.UserInfo;

import org.json.JSONObject;

class ProfileUpdateCallback extends ApiCallback<JSONObject> {
	ProfileUpdateCallback(UserBusiness owner, DataCallback<JSONObject> callback,String userName,
			String gender, String birthday,String bodyShapeCode,String locationCode
			,String profilePicId,String aboutMe,Context context) {
		super(callback);
		
		this.owner = owner;
		this.userName = userName;
		this.gender = gender;
		this.birthday = birthday;
		this.bodyShapeCode = bodyShapeCode;
		this.locationCode = locationCode;
		this.profilePicId = profilePicId;
		this.aboutMe = aboutMe;
		this.context = context;

	}
	
	@Override
	public void onFailure(final int statusCode, final String message, final Throwable error) {
		super.onFailure(statusCode, message, error);	
		getCallback().onData(statusCode, message, null);
	}

	@Override
	public void onResult(final int code, final String message, final JSONObject data) {

		try {
			if (code == 1) {
				UserInfo userInfo = AppContext.getInstance().getUserInfo();
				userInfo.setUserName(userName);
				userInfo.setGender(gender);				
				userInfo.setBirthday(birthday);
				userInfo.setBodyShapeCode(bodyShapeCode); 			
				userInfo.setLocationCode(locationCode);
				userInfo.setProfilePicId(profilePicId);
				userInfo.setAboutMe(aboutMe);				
				
				// Runs after the in-memory fields are set, using the response object as the saved
				// login data.
				LoginManager.getInstance().saveLogin(context, data);
			}
			// Reached for every code, but if an earlier step throws, the catch only logs and the
			// caller's callback never fires.
			getCallback().onData(code, message, data);
		}
		catch (Exception e) {
			owner.logger.error(e.toString(), e);
		}
	}

	private final UserBusiness owner;
	private final String userName;
	private final String gender;
	private final String birthday;
	private final String bodyShapeCode;
	private final String locationCode;
	private final String profilePicId;
	private final String aboutMe;
	private final Context context;
}
