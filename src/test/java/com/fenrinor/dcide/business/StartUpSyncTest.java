/*
 * Runs start-up against the replacement server and checks a dictionary patch, renewal of a saved
 * login, and sign-out on a refused one. The SlowUserId shadow pauses background reads of "user_id"
 * while its latch is up, so one test can look at the app's user while the start-up thread is
 * midway through parsing it.
 */
package com.fenrinor.dcide.business;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.welcome.WelcomeActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The work start-up does against the server: dictionary sync and the automatic sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.json", shadows = StartUpSyncTest.SlowUserId.class)
public class StartUpSyncTest {
    @Test
    public void newerDictionaryVersionIsAppliedAtStartUp() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        // A version "001" patch for the CodeDictionary table: five column names and one row whose
        // values line up with them.
        server.addDictionaryPatch("001", "CodeDictionary", Arrays.asList("Code", "ShortName", "LCID", "SortValue", "Description"),
                Collections.singletonList(Arrays.asList("012009", "Watches", "1033", "9", "Watches")));
        AppTestSupport.startApp();
        assertEquals("Watches", CodeDictionaryRepository.getShortName("012009"));
        assertEquals("001", new DictionaryDataSync().getLastDataVersion());
    }

    /**
     * The welcome screen has the whole saved user, however far the start-up thread has got (held
     * here where LoginManager.parseUserInfo has handed AppContext the user before filling it in);
     * the main tabs open signed in, and the login is then renewed.
     */
    @Test
    public void storedLoginIsWholeFromLaunchAndRenewed() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        final State.Account account = server.createAccount("13800000001", "secret", "Ann");
        String oldToken = account.accessToken;
        AppTestSupport.saveLogin(account, oldToken);
        new AppPreferences().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // Set before the welcome is built, so the start-up thread stops at its user_id read.
        SlowUserId.held = new CountDownLatch(1);
        final WelcomeActivity welcome;
        // The server answers nothing meanwhile: the renewal's saveLogin hands over a user the same way.
        synchronized (server.state()) {
            welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The main thread has a looper, so the shadow never holds it; this check runs while
            // the background read may still be waiting.
            assertEquals(account.userId, AppContext.getInstance().getUserInfo().getUserId());
            SlowUserId.held.countDown();
        }
        AppTestSupport.launch(MainTabActivity.class, AppTestSupport.nextStarted(welcome));
        assertTrue(AppContext.getInstance().isLoggedIn());
        // oldToken was taken before start-up; the final check reads account.accessToken again,
        // expecting the server's renewed value there.
        waitFor(() -> !oldToken.equals(AppContext.getInstance().getUserInfo().getAccessToken()));
        assertEquals(account.accessToken, AppContext.getInstance().getUserInfo().getAccessToken());
    }

    @Test
    public void refusedLoginLeavesUserSignedOut() throws Exception {
        State.Account account = AppTestSupport.server().createAccount("13800000002", "secret", "Bob");
        // "revoked" is not the account's token, so the server refuses the automatic sign-in.
        AppTestSupport.saveLogin(account, "revoked");
        AppTestSupport.startApp();
        waitFor(() -> !AppContext.getInstance().isLoggedIn());
        assertNull(AppContext.getInstance().getUserInfo());
    }

    /** Off the main thread, reading a user id from JSON waits while {@code held} is up (at most 10 s). */
    @Implements(JSONObject.class)
    public static class SlowUserId {
        /**
         * Starts at count 0 so every other test's reads pass straight through; volatile so
         * background threads see the latch a test installs.
         */
        static volatile CountDownLatch held = new CountDownLatch(0);

        @RealObject
        private JSONObject real;

        @Implementation
        protected String optString(String name) throws InterruptedException {
            if (name.equals("user_id") && Looper.myLooper() == null) {
                // Waits at most 10 s and ignores whether it timed out, so a missing countDown
                // slows the read but never blocks it for good.
                held.await(10, TimeUnit.SECONDS);
            }
            // The two-argument form with "" gives the one-argument form's result without
            // re-entering this shadowed method.
            return real.optString(name, "");
        }
    }
}
