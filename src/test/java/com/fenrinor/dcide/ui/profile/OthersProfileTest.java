/*
 * Tests another user's profile screen, reached from the creator on a poll card through
 * PreferencesTest.openCreator, or directly through SettingsNavigator. The tests cover the summary
 * and header layout, following and unfollowing with the effect on one's own following count, a
 * follow already made on another device, closing the screen before its summary reply arrives, and
 * the sign-in redirect when signed out. Server state is changed directly between steps to set up
 * each case. waitDialogShown looks in the support fragment manager for a WaitDialog that is still
 * added.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.profile.ProfileTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.ui.profile.controller.ProfileOthersActivity;
import com.fenrinor.dcide.ui.settings.PreferencesTest;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile, opened from the creator of a poll card on the latest feed. */
@RunWith(RobolectricTestRunner.class)
public class OthersProfileTest {
    private final ReplacementServer server = AppTestSupport.server();

    @Test
    public void creatorsProfileShowsTheirSummaryAndFollowTogglesTheCounts() throws Exception {
        State.Account me = server.createAccount("13800000501", "secret", "Pam");
        State.Account author = server.createAccount("13800000502", "secret", "Quin");
        State.Account fan = server.createAccount("13800000503", "secret", "Rex");
        // fan follows author, which gives author the one fan checked below.
        server.addFollower(author.userId, fan.userId);
        // openCreator is later given the same P5 string to find this poll's card in the feed.
        server.state().addPoll(author.userId, "012001", "P5", "10", 60);
        AppTestSupport.saveLogin(me, me.accessToken);
        final MainTabActivity main = AppTestSupport.startApp();

        final ProfileOthersActivity others = PreferencesTest.openCreator(main, "P5");
        waitFor(() -> text(others, R.id.btn_fans).equals("Fans 1"));
        assertEquals("Quin", text(others, R.id.txt_username));
        // txt_poll counts author's single poll.
        assertEquals("1", text(others, R.id.txt_poll));
        // Their list header has no Edit; Filter still stands at the right, clear of the card total.
        waitFor(() -> !text(others, R.id.txtFittingCardTotal).isEmpty());
        // Idles once more so layout has run and getLeft and getRight hold real positions.
        shadowOf(Looper.getMainLooper()).idle();
        // The filter button's left edge must not fall before the card total's right edge, so the
        // two never overlap.
        assertTrue(others.findViewById(R.id.ctnfilterbtn).getLeft() >= others.findViewById(R.id.txtFittingCardTotal).getRight());
        assertEquals(main.getString(R.string.follow), text(others, R.id.btn_follow));

        // Followed before the own profile was ever shown: its counts are not known yet.
        others.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> text(others, R.id.btn_follow).equals(main.getString(R.string.followed)));
        assertTrue(server.state().follows(me.userId, author.userId));
        // Waits until no WaitDialog is still added before the profile tab is opened.
        waitFor(() -> !waitDialogShown(others));

        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The own profile, loaded only now, already counts the follow just made.
        waitFor(() -> text(main, R.id.btn_following).equals("Following 1"));
        // A second click on the same button unfollows.
        others.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> text(others, R.id.btn_follow).equals(main.getString(R.string.follow)));
        assertFalse(server.state().follows(me.userId, author.userId));
        // The own count reads 0 with no further wait once the button shows follow again.
        assertEquals("Following 0", text(main, R.id.btn_following));
    }

    @Test
    public void followAlreadyMadeElsewhereDoesNotRaiseTheFollowingCount() throws Exception {
        // Following someone the server already has as followed keeps the own following count as it is.
        State.Account me = server.createAccount("13800000521", "secret", "Tia");
        State.Account author = server.createAccount("13800000522", "secret", "Uma");
        server.state().addPoll(author.userId, "012001", "P5c", "10", 60);
        AppTestSupport.saveLogin(me, me.accessToken);
        final MainTabActivity main = AppTestSupport.startApp();
        final ProfileOthersActivity others = PreferencesTest.openCreator(main, "P5c");
        // author has no fans yet, so the button still offers to follow.
        waitFor(() -> text(others, R.id.btn_fans).equals("Fans 0"));
        assertEquals(main.getString(R.string.follow), text(others, R.id.btn_follow));

        // Meanwhile the follow was made on another device.
        server.addFollower(author.userId, me.userId);
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The own profile loads after the follow made elsewhere, so its count already includes it.
        waitFor(() -> text(main, R.id.btn_following).equals("Following 1"));
        others.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> text(others, R.id.btn_follow).equals(main.getString(R.string.followed)));
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1, because the follow the server already had is not counted a second time.
        assertEquals("Following 1", text(main, R.id.btn_following));
    }

    @Test
    public void leavingAProfileBeforeItsSummaryArrivesDoesNotCrash() throws Exception {
        // A profile closed right after opening takes its late summary reply without failing.
        State.Account me = server.createAccount("13800000531", "secret", "Vic");
        State.Account other = server.createAccount("13800000532", "secret", "Wes");
        AppTestSupport.saveLogin(me, me.accessToken);
        final MainTabActivity main = AppTestSupport.startApp();
        SettingsNavigator.openUserProfile(main, other.userId, other.userName, "", 1);
        // openUserProfile only starts an intent, and the activity is built from that intent below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The server holds its replies until the screen is gone.
        synchronized (server.state()) {
            // setup through destroy all run while the state's monitor is held, so the activity is
            // already destroyed when its summary request can be answered.
            Robolectric.buildActivity(ProfileOthersActivity.class, intent).setup().pause().stop().destroy();
        }
        // The same profile opened again shows the summary; the first reply has come by then too.
        final ProfileOthersActivity again = AppTestSupport.launch(ProfileOthersActivity.class, intent);
        // Fans 0 on the new screen shows that the summary still loads and that the late reply to
        // the destroyed screen did not end the test with an error.
        waitFor(() -> text(again, R.id.btn_fans).equals("Fans 0"));
    }

    private static boolean waitDialogShown(ProfileOthersActivity activity) {
        // Only a WaitDialog that is still added counts as shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaitDialog && f.isAdded()) return true;
        }
        return false;
    }

    @Test
    public void signedOutFollowLeadsToSignIn() throws Exception {
        State.Account author = server.createAccount("13800000511", "secret", "Sue");
        server.state().addPoll(author.userId, "012001", "P5b", "10", 60);
        // No saveLogin here, so the app starts signed out.
        final MainTabActivity main = AppTestSupport.startApp();

        final ProfileOthersActivity others = PreferencesTest.openCreator(main, "P5b");
        waitFor(() -> text(others, R.id.txt_username).equals("Sue"));
        others.findViewById(R.id.btn_follow).performClick();
        Intent login = shadowOf(others).getNextStartedActivity();
        // Signed out, the follow button starts the login activity instead.
        assertEquals("com.fenrinor.dcide.ui.login.LoginActivity", login.getComponent().getClassName());
    }
}
