package com.fenrinor.dcide;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.fenrinor.dcide.business.CurrencyHelper;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.model.DeviceInfo;
import com.fenrinor.dcide.model.PollFilter;
import com.fenrinor.dcide.model.SummaryInfo;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.util.NetworkUtils;
import com.facebook.model.GraphUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.openapi.models.User;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The application: app-wide state shared by every screen (service addresses, the signed-in user,
 * image loading, badge counts, home filters, the chat message fan-out).
 */
public class AppContext extends Application {
    private static AppContext instance;
    private static final MessageCenter messageCenter = new MessageCenter();

    private final Map<String, String> serviceUrls = new HashMap<String, String>();
    private final Map<Integer, PollFilter> pollFilters = new HashMap<Integer, PollFilter>();
    private DisplayImageOptions displayImageOptions;
    private DisplayImageOptions localImageOptions;
    private DeviceInfo deviceInfo;
    private UserInfo userInfo;
    private boolean loggedIn;
    private boolean loginConflictShown;
    private FragmentActivity currentActivity;
    private SummaryInfo summaryInfo;
    private PackageInfo packageInfo;
    private JSONObject latestVersionInfo;
    private String lcid;
    private String currencyCode = CurrencyHelper.getDefaultCurrencyCode();
    private int newFollowerCount;
    private int expiredPollCount;
    private int newFollowingPollCount;
    private int notificationCount;
    private int adviseQuota;
    private boolean touchEnabled = true;
    private boolean refreshPaused;
    private JSONObject qqAuthInfo;
    private JSONObject qqUserInfo;
    private Oauth2AccessToken weiboToken;
    private User weiboUser;
    private GraphUser facebookUser;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        deviceInfo = buildDeviceInfo();
        // The width the home tab strip spans, on which PostedContainerFragment places its badges.
        AppState.flag = getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelSize(R.dimen.home_filter_width);
        setLocale(getResources().getConfiguration().locale);
        getImageLoader();
    }

    private DeviceInfo buildDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        info.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setOsVersion("android " + Build.VERSION.RELEASE);
        info.setResolution(dm.widthPixels + "x" + dm.heightPixels);
        info.setDeviceType("android");
        info.setClientVersion("android-1.0.1");
        info.setNetworkOperator("");
        return info;
    }

    /**
     * The base address (no trailing slash) of a service, read once from the bundled database.
     */
    public String getServiceUrl(String key) {
        synchronized (serviceUrls) {
            String url = serviceUrls.get(key);
            if (url == null) {
                url = new AppStarter().loadServiceAddress(key);
                if (url != null) {
                    serviceUrls.put(key, url);
                }
            }
            return url;
        }
    }

    /** Loads the address of service {@code key} (e.g. before a request to it is made); see getServiceUrl. */
    public void applyKey(String key) {
        getServiceUrl(key);
    }

    /** Download address of a stored object (picture) on the service. */
    public String getImageUrl(String id) {
        if (id == null || id.length() == 0) {
            return null;
        }
        return getServiceUrl("dcide_service") + "/v1/objects/" + id;
    }

    public ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() && instance != null) {
            loader.init(ImageLoaderConfiguration.createDefault(instance));
        }
        return loader;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.image_loading).showImageForEmptyUri(R.drawable.image_loading)
                    .showImageOnFail(R.drawable.image_loading).build();
        }
        return displayImageOptions;
    }

    public void setDisplayImageOptions(DisplayImageOptions options) {
        displayImageOptions = options;
    }

    public DisplayImageOptions getLocalImageOptions() {
        if (localImageOptions == null) {
            localImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .considerExifParams(true).build();
        }
        return localImageOptions;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The signed-in user's access token. */
    public String getToken() {
        return userInfo == null ? null : userInfo.getAccessToken();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setSessionFlag(boolean flag) {
        loginConflictShown = flag;
    }

    public boolean isLoginConflictShown() {
        return loginConflictShown;
    }

    public void setLoginConflictShown(boolean shown) {
        loginConflictShown = shown;
    }

    public FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(FragmentActivity activity) {
        currentActivity = activity;
    }

    /** The screen in front, for toasts from network callbacks; the application when there is none. */
    public Context getCurrentContext() {
        return currentActivity != null ? currentActivity : this;
    }

    /** True while nobody is signed in: the app is used as a guest. */
    public boolean isGuestMode() {
        return !loggedIn;
    }

    /** Parameter of the poll open/follow events (410, 411), which carry none. */
    public String getEventLabel() {
        return "";
    }

    /** The Tencent login reply (openid, access_token, expires_in). */
    public JSONObject getQqAuthInfo() {
        return qqAuthInfo;
    }

    public void saveQqLogin(JSONObject authInfo) {
        qqAuthInfo = authInfo;
    }

    /** The QQ user's profile (nickname, gender, figureurl...). */
    public JSONObject getQqUserInfo() {
        return qqUserInfo;
    }

    public void saveQqUserInfo(JSONObject userInfo) {
        qqUserInfo = userInfo;
    }

    public Oauth2AccessToken getWeiboToken() {
        return weiboToken;
    }

    public void setWeiboToken(Oauth2AccessToken token) {
        weiboToken = token;
    }

    public User getWeiboUser() {
        return weiboUser;
    }

    public void setWeiboUser(User user) {
        weiboUser = user;
    }

    public GraphUser getFacebookUser() {
        return facebookUser;
    }

    public void setFacebookUser(GraphUser user) {
        facebookUser = user;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getLcid() {
        return lcid;
    }

    /** Chinese is LCID 2052; every other language reads the English (1033) dictionary rows. */
    public void setLocale(Locale locale) {
        lcid = "zh".equals(locale.getLanguage()) ? "2052" : "1033";
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setSummaryInfo(SummaryInfo summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public JSONObject getLatestVersionInfo() {
        return latestVersionInfo;
    }

    /** Seconds between two polls of the message counts. */
    public int getRefreshInterval() {
        return 30;
    }

    /** False makes the profile scroll view swallow touches. */
    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** True keeps the other user's profile pages from being refreshed on resume. */
    public boolean isRefreshPaused() {
        return refreshPaused;
    }

    /** Screen height in dp. */
    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }

    /** Metrics for DisplayUtil.getScreenHeight to fill. */
    public DisplayMetrics getScreenConfig() {
        return new DisplayMetrics();
    }

    public int getNewFollowerCount() {
        return newFollowerCount;
    }

    public void setNewFollowerCount(Integer count) {
        newFollowerCount = count;
    }

    public int getExpiredPollCount() {
        return expiredPollCount;
    }

    public void setExpiredPollCount(Integer count) {
        expiredPollCount = count;
    }

    public int getNewFollowingPollCount() {
        return newFollowingPollCount;
    }

    public void setNewFollowingPollCount(Integer count) {
        newFollowingPollCount = count;
    }

    public int getMessageCount() {
        return notificationCount;
    }

    public void setNotificationCount(int count) {
        notificationCount = count;
    }

    public int getAdviseQuota() {
        return adviseQuota;
    }

    public void setAdviseQuota(int quota) {
        adviseQuota = quota;
    }

    /** Filters of the home pages, keyed by pager index. */
    public Map<Integer, PollFilter> getPollFilters() {
        return pollFilters;
    }

    /** Hands chat messages on to every screen that registered a handler. */
    public static MessageCenter getMessageCenter() {
        return messageCenter;
    }

    /**
     * Handlers are held strongly until their screen unregisters them, when its view or the screen
     * itself is destroyed.
     */
    public static class MessageCenter extends Handler {
        private final List<Handler> handlers = new ArrayList<Handler>();

        MessageCenter() {
            super(Looper.getMainLooper());
        }

        public synchronized void registerHandler(Handler handler) {
            handlers.add(handler);
        }

        public synchronized void unregisterHandler(Handler handler) {
            handlers.remove(handler);
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            for (Handler handler : handlers) {
                handler.sendMessage(Message.obtain(msg));
            }
        }
    }
}
