/*
 * Shared test plumbing: starting the HTTP and XMPP replacements on fixed ports with one state,
 * polling a condition while running the main looper, storing a saved login, and launching through
 * the welcome screen to the main tabs. Polling pairs a real sleep, which lets the app's and
 * servers' threads run, with draining the paused main looper, which delivers what they posted.
 */
package com.fenrinor.dcide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenrinor.dcide.business.AppPreferences;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.server.xmpp.XmppServer;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.welcome.WelcomeActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the replacement server on the port the bundled database names, and
 * waiting for the app's background work to reach the main looper.
 */
public class AppTestSupport {
    public static final int SERVER_PORT = 18088;

    public static final int XMPP_PORT = 15222;

    /** The HTTP replacement, with the XMPP replacement beside it on the port the bundled database names. */
    public static ReplacementServer server() {
        ReplacementServer s = ReplacementServer.start(SERVER_PORT);
        // The XMPP side is handed the HTTP side's state, so accounts created through the returned
        // server can sign in to chat.
        XmppServer.start(XMPP_PORT, s.state());
        return s;
    }

    public static XmppServer xmpp() {
        return XmppServer.start(XMPP_PORT, server().state());
    }

    /** Runs the main looper until the condition holds, or fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 20000);
    }

    /** Runs the main looper until the condition holds, or fails after {@code millis}. */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before any waiting, so one already true returns at once; the
        // deadline is looked at only after a failed check.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A login that an earlier run saved on the device. */
    public static void saveLogin(State.Account account, String accessToken) throws Exception {
        JSONObject user = new JSONObject().put("user_id", account.userId).put("user_token", account.userToken)
                .put("access_token", accessToken).put("user_name", account.userName);
        // Keys isLogin and user_info in the "config" preferences; commit() writes synchronously,
        // so the login is stored before the app starts reading it.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("user_info", user.toString()).commit();
    }

    /** A regular launch from the launcher, followed to the main tabs it opens. */
    public static MainTabActivity startApp() throws Exception {
        return startAppController().get();
    }

    /** As {@link #startApp}, keeping the main tabs' controller (to pause, resume or destroy them). */
    public static ActivityController<MainTabActivity> startAppController() throws Exception {
        // Marks the first launch as done, so the welcome moves on by itself instead of waiting for
        // a Start tap.
        new AppPreferences().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The main tabs are built from the welcome's started intent, so they get whatever extras
        // the welcome put in it.
        return Robolectric.buildActivity(MainTabActivity.class, nextStarted(welcome)).setup();
    }

    /** Lets the main looper run, a second at a time, until the activity starts another; returns its intent. */
    public static Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> {
            // Each check advances the main looper's clock by a second, so delays posted by the
            // screen elapse without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // peek left the intent queued; this call takes it off, so a later check sees only newer
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and visible.
        return controller.setup().get();
    }
}
