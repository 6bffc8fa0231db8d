/*
 * Wraps the account and login endpoints of the "dcide_regauth" service. Each public method first
 * checks connectivity, then builds a JSON body and posts it to a path under baseUrl. autoLogin
 * returns the server code to its caller. Every other method posts with a handler from this package
 * that passes the outcome to the caller's DataCallback, and when offline it reports -2 with
 * "failed" and sends nothing. LoginManager adds either the signed-in user's credentials or device
 * info to the body, and stores the login after a successful response; passwords go through
 * CacheKeyUtil.hash before they are sent.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.Session;
import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.ApiCallback;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.ResultData;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.util.AccountValidator;
import com.fenrinor.dcide.util.Base64Util;
import com.fenrinor.dcide.util.CacheKeyUtil;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.NetworkUtils;
import com.fenrinor.dcide.business.CurrencyHelper;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthService {

	/**
	 * Static and package-visible so the handlers in this package, for example
	 * ThirdPartyLoginHandler, can log through AuthService.LOG.
	 */
	static Logger LOG = LoggerFactory.getLogger(AuthService.class);

    private static AuthService instance;

    public static AuthService getInstance(){

        // The instance is created on the first call, and the constructor reads the service URL at
        // that moment, so AppContext must already resolve "dcide_regauth" by then.
        if(instance == null){
            instance = new AuthService();
        }

        return instance;
    }

    private AuthService(){
        // Each endpoint is appended to this prefix. For a service URL S, autoLogin posts to
        // S/v1/authentication/autoauth.
        baseUrl = AppContext.getInstance().getServiceUrl("dcide_regauth") + "/v1";
    }

	/**
	 * Set once in the constructor, so a later change to the service URL in AppContext is not
	 * picked up by this instance.
	 */
	private String baseUrl;


	/**
	 * Returns a code instead of using a callback, because the three-argument HttpUtil.post hands
	 * back the ResultData. It returns -5 when offline, -1 when any exception is thrown, and
	 * otherwise the server's code.
	 */
	public int autoLogin(String userId, String userToken, String accessToken, String lastFlag) {
        // The starting 1 never reaches the caller: every path replaces it with -5, the server code
        // or -1.
        int result = 1;
		try {
			AppContext app = AppContext.getInstance();
			if (!NetworkUtils.isNetworkAvailable(app)) {
                // Offline is -5 here, while the callback-based methods report -2 for the same
                // case.
                result = -5;
                return result;
			} else {

                String url = baseUrl + "/authentication/autoauth";

                JSONObject param = new JSONObject();
                JsonUtil.put(param, "user_id", userId);
                JsonUtil.put(param, "user_token", userToken);
                JsonUtil.put(param, "access_token", accessToken);
                JsonUtil.put(param, "lastflag", lastFlag);

                LoginManager loginManager = new LoginManager();
                // The device fields go into the same param object, so they must be added before
                // the post.
                loginManager.addDeviceInfo(param);

                // A null context is passed and no handler is given. If the ResultData were null,
                // getCode would throw and the catch would turn the result into -1.
                ResultData data = HttpUtil.post(url, param, null);

                result = data.getCode();

                // Code 1 stores the returned JSON as the current login. Any other server code goes
                // through LoginManager.logout, so a refused auto-login leaves no stored login.
                if (result == 1) {
                    loginManager.saveLogin(AppContext.getInstance(), data.getJsonObject());
                } else {
                    loginManager.logout(app);
                }
            }

		} catch (Exception e) {
			// This also replaces a server code that was already read, if saving or logging out
			// throws afterwards. For example, a 1 followed by a failing saveLogin returns -1.
			result = -1;
            LOG.error(e.toString(), e);
		}

        return result;
    }

	/**
	 * The network check runs before the guest check. A guest who is offline therefore gets -2 and
	 * stays logged in locally.
	 */
	public void logout(Context context, DataCallback<JSONObject> callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			callback.onData(-2, "failed", null);
		} else {
            // Guests make no request: the local logout runs and the callback gets 1 with an empty
            // status and no data.
            if(AppContext.getInstance().isGuestMode()){
                LoginManager loginManager = new LoginManager();
                loginManager.logout(context);
                callback.onData(1, "", null);
            }
            else {
                String url = baseUrl + "/authentication/logout";

                JSONObject param = new JSONObject();

                LoginManager loginManager = new LoginManager();
                // Only the stored user credentials are sent, with no other fields.
                loginManager.addUserCredentials(param);

                // The handler gets the same LoginManager and context that built the request.
                ApiCallback<JSONObject> handler = new SessionStartHandler(this, callback, loginManager, context);
                HttpUtil.post(url, param, context, handler);
            }
		}
	}

	/**
	 * Registers an account from a third-party sign-in. thirdPartyCode must be exactly "weibo",
	 * "qq" or "facebook"; any other value leaves the id, token and picture null, and they are
	 * still sent. For those three codes the provider's login must already be present in AppContext
	 * or the active Facebook session; a null bitmap sends no picture.
	 */
	public void registerThirdParty(Context context, String thirdPartyCode, Bitmap bitmap, UserInfo appUserInfo, DataCallback<JSONObject> callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/thirdparty/account_reg";

            String thirdPartyUserId = null;
            String thirdPartyUserToken = null;

            String picStr = null;
            // String.equals is called on thirdPartyCode, so a null code throws
            // NullPointerException here.
            if (thirdPartyCode.equals("weibo")) {

                thirdPartyUserId = AppContext.getInstance().getWeiboUser().id;
                thirdPartyUserToken = AppContext.getInstance().getWeiboToken().getToken();

                // PNG is lossless. The picture travels as Base64 text under "profile_picture".
                picStr = encodePicture(bitmap);
            } else if (thirdPartyCode.equals("qq")) {
                // optString gives "" instead of null when the QQ auth info lacks "openid" or
                // "access_token".
                thirdPartyUserId = AppContext.getInstance().getQqAuthInfo().optString("openid");
                thirdPartyUserToken = AppContext.getInstance().getQqAuthInfo().optString("access_token");

                picStr = encodePicture(bitmap);
            } else if (thirdPartyCode.equals("facebook")) {
                thirdPartyUserId = AppContext.getInstance().getFacebookUser().getId();

                Session session = Session.getActiveSession();
                // The token comes from the active Facebook session, while the id comes from the
                // user stored in AppContext.
                thirdPartyUserToken = session.getAccessToken();

                picStr = encodePicture(bitmap);
            }

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "profile_picture", picStr);
            JsonUtil.put(param, "thirdparty_user_id", thirdPartyUserId);
            JsonUtil.put(param, "thirdparty_code", thirdPartyCode);
            JsonUtil.put(param, "thirdparty_user_token", thirdPartyUserToken);
            // appUserInfo is dereferenced for each profile field, so it must not be null.
            JsonUtil.put(param, "user_name", appUserInfo.getUserName());
            JsonUtil.put(param, "gender", appUserInfo.getGender());
            JsonUtil.put(param, "birthday", appUserInfo.getBirthday());
            JsonUtil.put(param, "body_shape_code", appUserInfo.getBodyShapeCode());
            JsonUtil.put(param, "location_code", appUserInfo.getLocationCode());

            // Unlike the other methods, this one uses the shared LoginManager instance. That same
            // instance is passed to ThirdPartyRegisterHandler, which stores the login on code 1.
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.addDeviceInfo(param);

            // Currency and locale id are taken from the device defaults and AppContext, not from
            // appUserInfo.
            JsonUtil.put(param, "currency_code", CurrencyHelper.getDefaultCurrencyCode());
            JsonUtil.put(param, "lcid", AppContext.getInstance().getLcid());

            ApiCallback<JSONObject> handler = new ThirdPartyRegisterHandler(this, callback, loginManager);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * The avatar as Base64 PNG text; null (no picture sent) when the provider gave none or its
	 * download failed, as for Facebook, whose profile carries no picture URL.
	 */
	private static String encodePicture(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Android ignores the quality argument for PNG, so 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// The whole PNG is held in memory and then Base64-encoded, which adds about a third: a 300
		// KB PNG becomes about 400 KB of text in the request.
		return Base64Util.encodeBase64(baos.toByteArray());
	}

	/**
	 * Sends only the account, with no credentials or device info, and passes the response through
	 * unchanged.
	 */
	public void checkRegistered(Context context, String account, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/register/check_registered";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "account", account);
            ApiCallback<JSONObject> handler = new CheckRegisteredHandler(this, callback);

            HttpUtil.post(url, param, context, handler);
        }
	}

	public void login(Context context, String account, String password, final DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/authentication/account_login";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "account", account);
            // The plain password is never put in the request; only its CacheKeyUtil.hash value is
            // sent.
            JsonUtil.put(param, "password", CacheKeyUtil.hash(password));

            LoginManager loginManager = new LoginManager();
            // addDeviceInfo reports whether the device fields were added. This is the only method
            // here that checks that result, and on false it reports -1 with "failed".
            boolean ret = loginManager.addDeviceInfo(param);
            if(ret == false){
                callback.onData(-1, "failed", null);
            }

            // The handler gets the LoginManager that added the device info, along with the
            // context.
            ApiCallback<JSONObject> handler = new RegisterResultHandler(this, callback, loginManager, context);
            HttpUtil.post(url, param, context, handler);
        }
	}

	//忘记密码
	public void resetPassword(Context context, String account, String newPassword, String verifyId, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/register/renewpass";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "account", account);

            // The account is sent whole and is also split by AccountValidator.isPhoneNumber. The
            // matching field gets the account and the other gets "". For example, a mobile number
            // fills "mobile" and leaves "email" as "".
            if (AccountValidator.isPhoneNumber(account) ) {
                JsonUtil.put(param, "mobile", account);
                JsonUtil.put(param, "email", "");
            } else {
                JsonUtil.put(param, "mobile", "");
                JsonUtil.put(param, "email", account);
            }

            if (AccountValidator.isPhoneNumber(account) ) {
                JsonUtil.put(param, "mobile=", account);
                JsonUtil.put(param, "email=", "");
            } else {
                JsonUtil.put(param, "mobile=", "");
                JsonUtil.put(param, "email=", account);
            }

            // Like every password field in this class, the new password is sent as its hash.
            JsonUtil.put(param, "new_pass", CacheKeyUtil.hash(newPassword));
            JsonUtil.put(param, "verify_id", verifyId);

            LoginManager loginManager = new LoginManager();
            loginManager.addDeviceInfo(param);

            // On code 1, RenewPasswordHandler stores the returned login through this LoginManager,
            // so a successful reset also signs the user in.
            ApiCallback<JSONObject> handler = new RenewPasswordHandler(this, callback, loginManager, context);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Sends the hashed password, the verify id, the profile fields from appUserInfo, the device
	 * defaults for currency and locale, and device info. appUserInfo must not be null.
	 */
	public void registerAccount(Context context, String account, String password, String verifyId, UserInfo appUserInfo, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/register/account_reg";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "account", account);
            JsonUtil.put(param, "password", CacheKeyUtil.hash(password));
            JsonUtil.put(param, "verify_id", verifyId);
            JsonUtil.put(param, "user_name", appUserInfo.getUserName());
            JsonUtil.put(param, "gender", appUserInfo.getGender());
            JsonUtil.put(param, "birthday", appUserInfo.getBirthday());
            JsonUtil.put(param, "body_shape_code", appUserInfo.getBodyShapeCode());
            JsonUtil.put(param, "location_code", appUserInfo.getLocationCode());

            JsonUtil.put(param, "currency_code", CurrencyHelper.getDefaultCurrencyCode());
            JsonUtil.put(param, "lcid", AppContext.getInstance().getLcid());
            // Always "0" here, while autoLogin sends the caller's lastFlag under the same key.
            JsonUtil.put(param, "lastflag", "0");

            LoginManager loginManager = new LoginManager();
            loginManager.addDeviceInfo(param);

            ApiCallback<JSONObject> handler = new LoginResultHandler(this, callback, loginManager, context);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * The stored credentials go in first, followed by the old and new accounts and three hashed
	 * passwords.
	 */
	public void changeAccount(Context context, String oldAccount, String newAccount, String oldPassword, String newPassword, String newPasswordConfirm,
			String verifyId, DataCallback<JSONObject> callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/register/change_account";

            JSONObject param = new JSONObject();
            LoginManager loginManager = new LoginManager();
            loginManager.addUserCredentials(param);
            JsonUtil.put(param, "old_account", oldAccount);
            JsonUtil.put(param, "new_account", newAccount);
            JsonUtil.put(param, "old_password", CacheKeyUtil.hash(oldPassword));
            JsonUtil.put(param, "new_password", CacheKeyUtil.hash(newPassword));
            // The confirmation is hashed and sent next to the new password. The two are not
            // compared on the device.
            JsonUtil.put(param, "confirm_password", CacheKeyUtil.hash(newPasswordConfirm));
            JsonUtil.put(param, "verify_id", verifyId);

            ApiCallback<JSONObject> handler = new ChangeAccountHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	public void verifySmsCode(Context context, String mobile, String checkcode, boolean isForgetPassword, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/sms/checkcode/verify";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "mobile", mobile);
            JsonUtil.put(param, "checkcode", checkcode);
            // The "action" key is only present for a forgotten-password check. Otherwise the body
            // holds just mobile and checkcode.
            if (isForgetPassword)
                JsonUtil.put(param, "action", "forget_password");

            ApiCallback<JSONObject> handler = new VoteResponseHandlerOwner(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Mirrors verifySmsCode: the body has "mobile", plus "action" set to "forget_password" only
	 * when isForgetPassword is true.
	 */
	public void sendSmsCode(Context context, String mobile, boolean isForgetPassword, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {

            String url = baseUrl + "/sms/checkcode/send";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "mobile", mobile);
            if (isForgetPassword)
                JsonUtil.put(param, "action", "forget_password");

            ApiCallback<JSONObject> handler = new FollowResponseHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * The request carries nothing but the stored user credentials.
	 */
	public void getThirdPartyList(Context context, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/thirdparty/list";

            JSONObject param = new JSONObject();
            LoginManager loginManager = new LoginManager();
            loginManager.addUserCredentials(param);

            ApiCallback<JSONObject> handler = new ThirdPartyListHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Sends only the candidate user name, with no credentials.
	 */
	public void checkUsername(Context context, String userName, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/register/check_username";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "user_name", userName);

            ApiCallback<JSONObject> handler = new ProfileResponseHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Unlike registerThirdParty, no thirdparty_code is sent, only the id and token.
	 */
	public void thirdPartyLogin(Context context, String thirdPartyUserId, String thirdPartyUserToken, DataCallback<JSONObject> callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			callback.onData(-2, "failed", null);
		} else {
            String url = baseUrl + "/thirdparty/account_login";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "thirdparty_user_id", thirdPartyUserId);
            JsonUtil.put(param, "thirdparty_user_token", thirdPartyUserToken);

            LoginManager loginManager = new LoginManager();
            // This LoginManager only adds device info. ThirdPartyLoginHandler creates its own
            // instance to store the login.
            loginManager.addDeviceInfo(param);

            ApiCallback<JSONObject> callbackwrapper = new ThirdPartyLoginHandler(this, callback, context);
            HttpUtil.post(url, param, context, callbackwrapper);
        }
	}

	public void changePassword(Context context, String oldPassword, String newPassword, String newPasswordConfirm, DataCallback<JSONObject> callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			callback.onData(-2, "failed", null);
		} else {
            String url = baseUrl + "/register/change_password";

            JSONObject param = new JSONObject();
            LoginManager loginManager = new LoginManager();
            loginManager.addUserCredentials(param);
            JsonUtil.put(param, "old_password", CacheKeyUtil.hash(oldPassword));
            JsonUtil.put(param, "new_password", CacheKeyUtil.hash(newPassword));
            // All three values are hashed separately and sent together with the stored
            // credentials.
            JsonUtil.put(param, "confirm_password", CacheKeyUtil.hash(newPasswordConfirm));

            ApiCallback<JSONObject> handler = new ChangePasswordHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Same pattern as verifySmsCode, keyed by "email" instead of "mobile".
	 */
	public void verifyEmailCode(Context context, String email, String checkcode, boolean isForgetPassword, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/email/checkcode/verify";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "email", email);
            JsonUtil.put(param, "checkcode", checkcode);
            if (isForgetPassword)
                JsonUtil.put(param, "action", "forget_password");


            ApiCallback<JSONObject> handler = new ReportResponseHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Same pattern as sendSmsCode, keyed by "email".
	 */
	public void sendEmailCode(Context context, String email, boolean isForgetPassword, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/email/checkcode/send";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "email", email);
            if (isForgetPassword)
                JsonUtil.put(param, "action", "forget_password");


            ApiCallback<JSONObject> handler = new FavoriteResponseHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * Sends only the third-party user id, with no provider code or token.
	 */
	public void checkThirdPartyRegistered(Context context, String thirdPartyUserId, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/thirdparty/check_registered";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "thirdparty_user_id", thirdPartyUserId);

            ApiCallback<JSONObject> handler = new ThirdPartyCheckHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	public void bindThirdParty(Context context, String newAccount, String verifyId, String newPassword, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/thirdparty/account_binding";

            JSONObject param = new JSONObject();
            JsonUtil.put(param, "new_account", newAccount);
            JsonUtil.put(param, "verify_id", verifyId);
            JsonUtil.put(param, "new_password", CacheKeyUtil.hash(newPassword));
            LoginManager loginManager = new LoginManager();
            // The stored credentials are added after the new account, verify id and hashed
            // password.
            loginManager.addUserCredentials(param);

            ApiCallback<JSONObject> handler = new ThirdPartyBindingHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	/**
	 * The thirdPartycode argument is sent under the key "thirdparty_user_id".
	 */
	public void deleteThirdParty(Context context, String thirdPartycode, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/thirdparty/delete";

            JSONObject param = new JSONObject();
            // JSONObject.put declares the checked JSONException. A failure here is logged, and the
            // request is still posted without that key.
            try {
                param.put("thirdparty_user_id", thirdPartycode);
            } catch (Exception e) {
                LOG.error(e.toString(), e);
            }

            LoginManager loginManager = new LoginManager();
            loginManager.addUserCredentials(param);

            ApiCallback<JSONObject> handler = new ThirdPartyDeleteHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}

	public void rebindThirdParty(Context context, String thirdPartyCode, String newThirdPartyUserId, String newThirdPartyUserToken, DataCallback<JSONObject> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onData(-2, "failed", null);
        } else {
            String url = baseUrl + "/thirdparty/account_rebinding";

            JSONObject param = new JSONObject();
            // A failed put is only printed to the stack trace, not to LOG, and the request is
            // still sent.
            try {
                param.put("thirdparty_user_id", newThirdPartyUserId);
                param.put("thirdparty_code", thirdPartyCode);
                param.put("thirdparty_user_token", newThirdPartyUserToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginManager loginManager = new LoginManager();
            loginManager.addUserCredentials(param);

            ApiCallback<JSONObject> handler = new ThirdPartyRebindingHandler(this, callback);
            HttpUtil.post(url, param, context, handler);
        }
	}
}
