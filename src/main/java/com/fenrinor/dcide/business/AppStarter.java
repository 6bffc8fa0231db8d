/*
 * Start-up sequence and app-wide helpers. start restores the saved user on the calling thread,
 * then runs the start-up work on a new thread. That work uses prepareData to open the database,
 * apply the saved language and currency, and, for a restored user, start a sync and sign in to
 * chat. When it is done, the caller's handler gets message 101, and launchMain opens the main tabs
 * and closes the starting screen. The same class also reads service addresses from the bundled
 * database, applies a language choice, and builds the signed-in user's profile summary.
 */
package com.fenrinor.dcide.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.auth.LoginManager;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start-up of the app: restores the saved login, prepares the local data and renews the login off
 * the main thread, then opens the main tabs; also the entry points that open a user's profile and
 * start chat.
 */
public class AppStarter {
    static Logger logger = LoggerFactory.getLogger(AppStarter.class);

    /**
     * Restores the saved login here, on the caller's thread, so that no screen sees the saved user
     * half filled (LoginManager.parseUserInfo hands it to AppContext before filling it); then runs
     * the start-up work in the background; the handler receives message 101 when it is done.
     */
    public void start(Activity activity, Handler handler) {
        AppContext ctx = AppContext.getInstance();
        LoginManager loginManager = LoginManager.getInstance();
        // The saved user is loaded only when LoginManager reports a login, so a guest start leaves
        // AppContext without a user.
        UserInfo user = loginManager.isLoggedIn(ctx) ? loginManager.loadUserInfo(ctx) : null;
        if (user != null) {
            ctx.setUserInfo(user);
            ctx.setLoggedIn(true);
        }
        new Thread(new LoadCompleteTask(this, handler)).start();
    }

    /** Opens the database, applies the saved language and currency and renews the restored login. */
    public void prepareData() {
        init();
        AppContext ctx = AppContext.getInstance();
        String language = new AppPreferences().getLanguage(ctx);
        // With no saved language, the LCID set from the phone's locale in AppContext.onCreate
        // stays.
        if (language != null) {
            ctx.setLocale(new Locale(language));
        }
        ctx.setCurrencyCode(CurrencyHelper.getSavedCurrency(ctx));
        // Sync and chat sign-in run only for a restored user. A guest start skips both.
        if (ctx.getUserInfo() != null) {
            new Thread(new UserSyncTask(this)).start();
            startWorker();
        }
    }

    public static void init() {
        // Getting the instance here opens the database before anything queries it.
        DbHelper.getInstance();
    }

    /** The address list of a service, as the bundled database holds it. */
    public String loadServiceAddress(String serviceName) {
        List<String> rows = DbHelper.getInstance().query("select ServiceAddressList from ServiceAddress where ServiceName=?",
                new ServiceAddressMapper(this), new String[]{serviceName});
        // Only the first matching row is used. With no row the result is null, which
        // AppContext.getServiceUrl does not cache.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void launchMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainTabActivity.class));
        // The starting screen is finished on the UI thread after the main tabs have been started.
        activity.runOnUiThread(new ActivityFinisher(this, activity));
    }

    public static void setTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    /** Signs the current user in to chat, at the address the "xmpp" service names (host:port). */
    public void startWorker() {
        UserInfo user = AppContext.getInstance().getUserInfo();
        String address = loadServiceAddress("xmpp");
        if (user == null || address == null) {
            return;
        }
        // The address must have the form host:port. For example, "host:5222" gives host "host" and
        // port 5222. Without a colon, indexing the second part throws
        // ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
        String[] hostPort = address.split(":");
        ChatManager.getInstance().login(hostPort[0], Integer.parseInt(hostPort[1]), user.getUserId(), user.getUserToken());
    }

    /** The signed-in user as the profile screens show it, or null. */
    public UserSimpleInfo getUserSimpleInfo() {
        UserInfo user = AppContext.getInstance().getUserInfo();
        if (user == null) {
            return null;
        }
        UserSimpleInfo info = new UserSimpleInfo();
        info.setUserId(user.getUserId());
        info.setUserName(user.getUserName());
        info.setProfilePicId(user.getProfilePicId());
        // Gender is stored as text. Null or empty maps to 0, and any other value must parse as an
        // integer or NumberFormatException is thrown.
        info.setGender(user.getGender() == null || user.getGender().isEmpty() ? 0 : Integer.parseInt(user.getGender()));
        info.setLocationCode(user.getLocationCode());
        info.setBackground_image_id(user.getBackgroundId());
        info.setGrade(user.getGrade());
        return info;
    }

    public void openUserProfile(UserSimpleInfo user, Context context) {
        SettingsNavigator.openUserProfile(context, user.getUserId(), user.getUserName(), user.getProfilePicId(), user.getGender());
    }

    /**
     * The context in the language saved by applyConfiguration (unchanged when none is saved); each
     * activity is built on it (BaseActivity.attachBaseContext), so screens opened later follow the
     * choice, also after a restart.
     */
    public static Context withSavedLanguage(Context base) {
        String language = new AppPreferences().getLanguage(base);
        if (language == null || language.isEmpty()) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        // The activity gets a context with a copied configuration, so the application's own
        // configuration is left unchanged.
        return base.createConfigurationContext(config);
    }

    /**
     * Applies a language to the app and opens the main tabs again in it. The phone's own locale
     * ("follow system") saves no language, so a later phone language is followed.
     */
    public void applyConfiguration(Activity activity, Configuration config) {
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        // Screens built on the app's own resources (no saved language) follow at once too.
        activity.getApplicationContext().getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        // The chosen locale is compared with the phone's default locale in full, so only an exact
        // match counts as "follow system".
        new AppPreferences().setLanguage(activity, config.locale.equals(Locale.getDefault()) ? null : config.locale.getLanguage());
        AppContext.getInstance().setLocale(config.locale);
        Intent intent = new Intent(activity, MainTabActivity.class);
        // With CLEAR_TOP, the screens above an existing main tabs instance are closed, and the
        // tabs are shown again in the new language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** Milliseconds between two checks for new chat messages. */
    public static long getMessageCheckInterval() {
        return 5000L;
    }

    public static void finishLoading() {
    }

    public static void hideLoading() {
    }

    public static void clearCache() {
    }

    public static void refresh() {
    }

    public static void resetVoteState() {
    }

    public static void getDimenHeight() {
    }

    public static void onUserAction() {
    }
}
