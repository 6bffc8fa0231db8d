/*
 * Keeps the signed-in user's state in step between the shared AppContext and the "config"
 * SharedPreferences file. A login response goes through saveLogin, which maps it into a UserInfo
 * handed to AppContext and stores the raw JSON with an isLogin flag. loadUserInfo later rebuilds
 * the user from that JSON, or from separate per-field keys when no JSON is stored. Outgoing
 * request objects are filled in place with device fields and the current user's id and tokens.
 * logout undoes the login by clearing AppContext, overwriting the stored entries and deleting the
 * preferences file.
 */
package com.fenrinor.dcide.business.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.CurrencyHelper;
import com.fenrinor.dcide.model.DeviceInfo;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.util.JsonUtil;

import java.io.File;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginManager {

    private Logger logger = LoggerFactory.getLogger(AuthService.class);

    private static LoginManager instance;

    /**
     * Creates the single instance on the first call. The class lock is taken only while no
     * instance exists, and the second null check stops two threads that both passed the first
     * check from each building one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a user JSON object onto a new UserInfo and returns it, or returns null for null input.
     * optString yields an empty string for absent keys, so missing fields become "" rather than
     * null.
     */
    private UserInfo parseUserInfo(JSONObject jsonObject) {
        UserInfo info = null;

        if (jsonObject == null)
            return null;

        info = new UserInfo();

        try {
            // The object is handed to AppContext before any field is set, so this happens even if
            // a later setter throws.
            AppContext.getInstance().setUserInfo(info);

            info.setUserId(jsonObject.optString("user_id"));
            info.setUserToken(jsonObject.optString("user_token"));
            info.setAccessToken(jsonObject.optString("access_token"));
            info.setUserName(jsonObject.optString("user_name"));
            info.setLocationCode(jsonObject.optString("location_code"));
            info.setGender(jsonObject.optString("gender"));
            info.setBirthday(jsonObject.optString("birthday"));
            info.setBodyShapeCode(jsonObject.optString("body_shape_code"));
            info.setBackgroundId(jsonObject.optString("background_image_id"));
            info.setGrade(jsonObject.optString("grade"));
            info.setProfilePicOriginalId(jsonObject.optString("profile_picture_original_id"));
            info.setProfilePicThumbnailId(jsonObject.optString("profile_picture_thumbnail_id"));
            info.setEmail(jsonObject.optString("email"));
            info.setMobile(jsonObject.optString("mobile"));
            info.setLastFlag(jsonObject.optString("lastflag"));
            // The profile picture id reads the same key as the original picture id, so both fields
            // always match after parsing.
            info.setProfilePicId(jsonObject.optString("profile_picture_original_id"));
            info.setAboutMe(jsonObject.optString("about_me"));
            String curr = jsonObject.optString("currency_code");
            // An absent or empty currency_code falls back to CurrencyHelper's default; for
            // example, {} gives the default code rather than "".
            info.setCurrencyCode(curr != null && !curr.isEmpty() ? curr : CurrencyHelper.getDefaultCurrencyCode());
            info.setLastLoginTime(jsonObject.optString("last_login_time"));

        } catch (Exception e) {
            // On failure the error is logged and the partly filled object is still returned,
            // already passed to AppContext.
            logger.error(e.toString(), e);
        }

        return info;
    }

    /**
     * Reads the isLogin flag from "config" first. Only when that is false or missing does it read
     * "app_config", so a true in either file counts as logged in.
     */
    public boolean isLoggedIn(Context context) {
        boolean result = context.getSharedPreferences("config", context.MODE_PRIVATE).getBoolean("isLogin", false);

        if (!result) {
            return context.getSharedPreferences("app_config", context.MODE_PRIVATE).getBoolean("isLogin", false);
        }
        return result;
    }

    /**
     * Returns false for null input or on any exception. Otherwise the user is parsed into
     * AppContext and marked logged in, and the raw JSON is stored for loadUserInfo.
     */
    public boolean saveLogin(Context context, JSONObject userJsonInfo) {
        if (userJsonInfo == null)
            return false;

        try {
            // The returned object is not kept here because parseUserInfo has already passed it to
            // AppContext.
            parseUserInfo(userJsonInfo);

            final boolean isSetDefImg = true;
            AppContext.getInstance().setLoggedIn(isSetDefImg);

            SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();

            AppContext.getInstance().setSessionFlag(false);
            editor.putBoolean("isLogin", true);
            editor.putString("user_info", userJsonInfo.toString());
            // apply writes to disk asynchronously, so a true result does not mean the file has
            // been written yet.
            editor.apply();

            return true;
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return false;
        }

    }

    /**
     * Adds the device fields to the given object in place and returns true. When AppContext has no
     * DeviceInfo, nothing is added and false is returned.
     */
    public boolean addDeviceInfo(JSONObject nodeMsg) {
        JSONObject request = nodeMsg;
        DeviceInfo device = AppContext.getInstance().getDeviceInfo();
        if (device == null)
            return false;

        JsonUtil.put(request, "device_id", device.getDeviceId());
        JsonUtil.put(request, "os", device.getOsVersion());
        JsonUtil.put(request, "resolution", device.getResolution());
        JsonUtil.put(request, "device_type", device.getDeviceType());
        JsonUtil.put(request, "client_version", device.getClientVersion());
        JsonUtil.put(request, "network_operator", device.getNetworkOperator());

        return true;
    }

    /**
     * Rebuilds the user from the stored JSON through parseUserInfo, which also passes it to
     * AppContext. When user_info is absent or empty, as after logout writes "", fields come from
     * individual keys that default to ""; this path neither passes the object to AppContext nor
     * applies the default currency. Malformed JSON or any other exception yields null.
     */
    public UserInfo loadUserInfo(Context context) {
        String info = null;
        UserInfo userInfo = null;

        try {
            SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);

            info = sp.getString("user_info", null);

            if (info != null && !info.isEmpty()) {
                userInfo = parseUserInfo(new JSONObject(info));
            } else {
                userInfo = new UserInfo();
                userInfo.setUserId(sp.getString("user_id", ""));
                userInfo.setUserToken(sp.getString("user_token", ""));
                userInfo.setAccessToken(sp.getString("access_token", ""));
                userInfo.setLastFlag(sp.getString("lastflag", ""));
                userInfo.setUserName(sp.getString("user_name", ""));
                userInfo.setGender(sp.getString("gender", ""));
                userInfo.setBirthday(sp.getString("birthday", ""));
                userInfo.setBodyShapeCode(sp.getString("body_shape_code", ""));
                userInfo.setGrade(sp.getString("grade", ""));
                userInfo.setEmail(sp.getString("email", ""));
                userInfo.setMobile(sp.getString("mobile", ""));
                userInfo.setCurrencyCode(sp.getString("currency_code", ""));
                userInfo.setLocationCode(sp.getString("location_code", ""));
                userInfo.setProfilePicId(sp.getString("profile_pic_id", ""));
                userInfo.setProfilePicThumbnailId(sp.getString("profile_picture_thumbnail_id", ""));
                userInfo.setProfilePicOriginalId(sp.getString("profile_picture_original_id", ""));
                userInfo.setBackgroundId(sp.getString("background_image_id", ""));
                userInfo.setLastLoginTime(sp.getString("last_login_time", ""));
                userInfo.setAboutMe(sp.getString("about_me", ""));
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * Copies the current user's id and tokens into the given object in place. AppContext must hold
     * a UserInfo, since the result of getUserInfo is used without a null check. An empty or null
     * user id returns false and adds nothing, while empty tokens are still written.
     */
    public boolean addUserCredentials(JSONObject nodeMsg) {
        String userid = null;
        String userToken = null;

        userid = AppContext.getInstance().getUserInfo().getUserId();

        if (userid == null || userid.isEmpty())
            return false;

        userToken = AppContext.getInstance().getUserInfo().getUserToken();

        String accessToken = AppContext.getInstance().getUserInfo().getAccessToken();

        JSONObject request = nodeMsg;

        JsonUtil.put(request, "user_id", userid);
        JsonUtil.put(request, "user_token", userToken);
        JsonUtil.put(request, "access_token", accessToken);

        return true;
    }

    /**
     * Clears the in-memory state first, then the stored flag and JSON, then the file itself. Any
     * exception returns false, possibly after only some of these steps have run.
     */
    public boolean logout(Context context) {
        try {
            // Update user status
            AppContext.getInstance().setLoggedIn(false);
            AppContext.getInstance().setSessionFlag(false);
            AppContext.getInstance().setUserInfo(null);

            // Clear user info from SharePreferences
            SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isLogin", false);
            editor.putString("user_info", "");
            // commit writes synchronously, so the cleared values are on disk before the file is
            // deleted below.
            editor.commit();

            // Delete SharePreference file
            String packageName = context.getPackageName();
            // The path is built from the package name under the app data directory and names the
            // same "config" preferences file used above.
            String filepath = "/data/data/" + packageName + "/shared_prefs/config.xml";

            File file = new File(filepath);
            if (file.exists())
                file.delete();

        } catch (Exception e) {
            logger.error(e.toString(), e);
            return false;
        }

        return true;
    }

    /**
     * Maps the JSON fields onto a new local UserInfo and returns true when no exception occurs. A
     * null argument throws on the first optString, which is caught, so false is returned.
     * user_status is read with optInt, so an absent or non-numeric value gives 0.
     */
    public boolean fillUserInfo(JSONObject jUserInfo) {
        boolean ret = false;
        try {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(jUserInfo.optString("user_id"));
            userInfo.setAccessToken(jUserInfo.optString("access_token"));
            userInfo.setUserToken(jUserInfo.optString("user_token"));
            userInfo.setBirthday(jUserInfo.optString("birthday"));
            userInfo.setBackgroundId(jUserInfo.optString("background_image_id"));
            userInfo.setLastLoginTime(jUserInfo.optString("last_login_time"));
            userInfo.setLocationCode(jUserInfo.optString("location_code"));
            userInfo.setProfilePicThumbnailId(jUserInfo.optString("profile_picture_thumbnail_id"));
            userInfo.setLastFlag(jUserInfo.optString("lastflag"));
            userInfo.setUserName(jUserInfo.optString("user_name"));
            userInfo.setProfilePicOriginalId(jUserInfo.optString("profile_picture_original_id"));
            userInfo.setProfilePicId(jUserInfo.optString("profile_picture_original_id"));
            userInfo.setGrade(jUserInfo.optString("grade"));
            userInfo.setGender(jUserInfo.optString("gender"));
            userInfo.setBodyShapeCode(jUserInfo.optString("body_shape_code"));
            userInfo.setCurrencyCode(jUserInfo.optString("currency_code"));
            userInfo.setUserStatus(jUserInfo.optInt("user_status"));
            userInfo.setMobile(jUserInfo.optString("mobile"));
            userInfo.setEmail(jUserInfo.optString("email"));

            ret = true;

        } catch (Exception e) {
            logger.error(e.toString(), e);
            ret = false;
        }
        return ret;
    }
}
