/*
 * Tests the rest of settings: the blocked-users list under chat settings, feedback, the About page
 * and cache clearing, logging out, and the language choice. The tests reuse AccountSettingsTest's
 * helpers to sign in, open settings, type, read text and find dialogs. They confirm actions by
 * clicking the right-hand button of ConfirmDialogFragment. The language test relaunches the app
 * after each choice and changes Robolectric's qualifiers so the phone's language differs on the
 * next start.
 */
package com.fenrinor.dcide.ui.settings;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.dialog;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.idle;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.signInAndOpenSettings;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.text;
import static com.fenrinor.dcide.ui.settings.AccountSettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;
import com.fenrinor.dcide.util.CacheKeyUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Chat settings, feedback, about, the cache, logging out and the language. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void blockedUsersAreListedAndUnblockedOneByOne() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000481", CacheKeyUtil.hash("secret1"), "Xan");
        State.Account pest = server.createAccount("13800000482", CacheKeyUtil.hash("secret1"), "Yul");
        State.Account bore = server.createAccount("13800000483", CacheKeyUtil.hash("secret1"), "Zed");
        server.state().setBlocked(me.userId, pest.userId, true);
        server.state().setBlocked(me.userId, bore.userId, true);
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_chat_settings).performClick();
        idle();
        String blocked = settings.getString(R.string.ones_blocked);
        // The button shows the blocked label followed by the count in parentheses; two blocked
        // users give the label plus "(2)".
        waitFor(() -> (blocked + "(2)").equals(text(settings, R.id.btn_blockers)));
        settings.findViewById(R.id.btn_blockers).performClick();
        idle();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // The row count equals the number of blocked users, since both fit on screen.
        waitFor(() -> list.getChildCount() == 2);
        // Yul, blocked first, is the first row.
        assertEquals("Yul", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_relieve).performClick();
        idle();
        // Unblocking takes effect only after the confirmation dialog's right button is clicked.
        dialog(settings, ConfirmDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // The unblock is checked on the server as well as in the list.
        assertFalse(server.state().isBlocked(me.userId, pest.userId));

        // The last one unblocked, the empty list closes: chat settings shows the new count.
        list.getChildAt(0).findViewById(R.id.btn_relieve).performClick();
        idle();
        dialog(settings, ConfirmDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // Once the last user is unblocked the list screen closes, so the list view disappears.
        waitFor(() -> settings.findViewById(android.R.id.list) == null);
        waitFor(() -> (blocked + "(0)").equals(text(settings, R.id.btn_blockers)));
    }

    @Test
    public void blockedUsersAreListedOnceAfterTheScreenComesBack() throws Exception {
        // Leaving the app and coming back reloads the blocked users without listing them twice.
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000487", CacheKeyUtil.hash("secret1"), "Dot");
        State.Account pest = server.createAccount("13800000488", CacheKeyUtil.hash("secret1"), "Eli");
        State.Account bore = server.createAccount("13800000489", CacheKeyUtil.hash("secret1"), "Fay");
        server.state().setBlocked(me.userId, pest.userId, true);
        server.state().setBlocked(me.userId, bore.userId, true);
        Activity settings = signInAndOpenSettings(me);
        settings.findViewById(R.id.btn_chat_settings).performClick();
        idle();
        waitFor(() -> (settings.getString(R.string.ones_blocked) + "(2)").equals(text(settings, R.id.btn_blockers)));
        settings.findViewById(R.id.btn_blockers).performClick();
        idle();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        waitFor(() -> list.getChildCount() == 2);

        // Keeps the adapter from before the lifecycle round trip, to tell when a new one has been
        // set.
        Object shown = list.getAdapter();
        // Drives pause, stop, start and resume through Instrumentation, as when the app is left
        // and reopened, without recreating the activity.
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        system.callActivityOnPause(settings);
        system.callActivityOnStop(settings);
        system.callActivityOnStart(settings);
        system.callActivityOnResume(settings);
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != shown); // the list came again
        idle();
        // Two in the adapter and two rows on screen: the reload replaced the rows rather than
        // adding to them.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void feedbackIsSentAboutShowsTheVersionAndClearingEmptiesTheCache() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000484", CacheKeyUtil.hash("secret1"), "Abe");
        Activity settings = signInAndOpenSettings(me);

        settings.findViewById(R.id.btn_feedback_settings).performClick();
        idle();
        settings.findViewById(R.id.btn_submit).performClick(); // nothing written yet
        // Checked with no wait: the empty-content error is shown without any request.
        assertEquals(settings.getString(R.string.feedback_content_not_empty), text(settings, R.id.txt_err_content));
        type(settings, R.id.edt_content, "More colours, please");
        type(settings, R.id.edt_account, "abe@example.com");
        settings.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> settings.getString(R.string.feedback_successed).equals(ShadowToast.getTextOfLatestToast()));
        // The feedback page closes after sending, which removes its content field.
        waitFor(() -> settings.findViewById(R.id.edt_content) == null);

        settings.findViewById(R.id.btn_about_us).performClick();
        idle();
        // The version text is the version number followed by the version string resource.
        assertEquals("1.0.1" + settings.getString(R.string.version), text(settings, R.id.txt_version));
        // Goes back from About to the settings list, where the clear-cache button is.
        back(settings);

        // A 4096-byte file in the cache directory makes the size nonzero before clearing.
        Files.write(new File(settings.getCacheDir(), "page.json").toPath(), new byte[4096]);
        settings.findViewById(R.id.btn_clear_settings).performClick();
        // Clearing is done when the size reads 0KB; the file must also be gone.
        waitFor(() -> "0KB".equals(text(settings, R.id.tv_local_cache_capacity_setting)));
        assertFalse(new File(settings.getCacheDir(), "page.json").exists());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndInTheApp() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000485", CacheKeyUtil.hash("secret1"), "Bea");
        Activity settings = signInAndOpenSettings(me);
        // Saved now because the server's logout changes accessToken on the same Account object.
        String token = me.accessToken;

        settings.findViewById(R.id.btn_logout).performClick();
        idle();
        dialog(settings, ConfirmDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // Confirming the logout finishes the settings activity.
        waitFor(settings::isFinishing);

        assertFalse(AppContext.getInstance().isLoggedIn());
        assertNotEquals(token, me.accessToken); // the session the app held is no longer valid
        // After logout the app goes back to the main tabs.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followSystemFollowsThePhonesLanguageAndAHandChoiceStays() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000486", CacheKeyUtil.hash("secret1"), "Cal");
        Activity settings = signInAndOpenSettings(me);
        settings.findViewById(R.id.btn_language_settings).performClick();
        idle();
        // Choosing simplified Chinese stores that choice; it applies only to a relaunched app.
        settings.findViewById(R.id.btn_simplified_chinese).performClick();
        idle();
        // relaunched restarts the app, and settings is opened again in the restarted app.
        Activity settingsZh = openSettings(PreferencesTest.relaunched(settings));
        settingsZh.findViewById(R.id.btn_language_settings).performClick();
        idle();
        settingsZh.findViewById(R.id.btn_follow_system).performClick(); // the phone is in English
        idle();
        // Follow system on an English phone brings back the English tab label once the app
        // restarts.
        assertEquals("Home", text(PreferencesTest.relaunched(settingsZh), R.id.home_left));

        // The phone's language changes to Chinese; the app, started again, follows it.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // Started again after the qualifier change, settings takes its title from the Chinese
        // resources.
        Activity again = openSettings(AppTestSupport.startApp());
        assertEquals("设置", text(again, R.id.txt_title));
        again.findViewById(R.id.btn_language_settings).performClick();
        idle();
        // Follow system is still the selected option after the language change.
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgbtn_follow_system).getVisibility());

        // English by hand stays English on the Chinese phone.
        again.findViewById(R.id.btn_english).performClick();
        idle();
        // The phone is still set to Chinese, yet the restarted app shows the English label.
        assertEquals("Home", text(AppTestSupport.startApp(), R.id.home_left));
    }

    /** From the main tabs: the profile tab's settings button. */
    static Activity openSettings(MainTabActivity main) throws Exception {
        // Same path as signInAndOpenSettings, but for an app that is already running and signed
        // in.
        main.findViewById(R.id.home_right).performClick();
        idle();
        main.findViewById(R.id.imgBtn_Set).performClick();
        return AccountSettingsTest.startedFrom(main, "goSettings");
    }

    /** The back key. */
    static void back(Activity a) {
        // Sends only a back key-down event to the activity, not a key-up, then runs what it
        // queued.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
