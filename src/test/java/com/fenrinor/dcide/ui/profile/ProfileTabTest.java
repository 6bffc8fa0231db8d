/*
 * Seeds the ReplacementServer with three accounts, follower links and one poll, saves a login for
 * one of them, starts the app and opens the profile tab to check the counts it shows. The test
 * waits on the fans count because that text is set only after the server's reply is bound, and the
 * other fields are asserted after that wait.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The own profile tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    @Test
    public void profileTabShowsTheSummaryFromTheServer() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000101", "secret", "Eve");
        State.Account fan = server.createAccount("13800000102", "secret", "Fay");
        State.Account idol = server.createAccount("13800000103", "secret", "Gus");
        // The first argument is the account being followed. Here me gains fan and idol as fans
        // (Fans 2) and follows only idol (Following 1), so idol counts on both sides.
        server.addFollower(me.userId, fan.userId);
        server.addFollower(idol.userId, me.userId);
        server.addFollower(me.userId, idol.userId);
        // One poll by me, open for an hour from now, gives a poll count of 1. No votes are added,
        // so the vote count stays 0.
        server.addPoll(me.userId, Instant.now(), Instant.now().plusSeconds(3600));
        AppTestSupport.saveLogin(me, me.accessToken);

        final MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        // Runs the work the tab click queued on the main looper, so the profile page is attached
        // before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(main, R.id.btn_fans).equals("Fans 2"));
        assertEquals("Eve", text(main, R.id.txt_username));
        assertEquals("Following 1", text(main, R.id.btn_following));
        assertEquals("1", text(main, R.id.txt_poll));
        assertEquals("0", text(main, R.id.txt_vote));
    }

    /**
     * Reads a TextView's current text as a String. TasteAndFavoritesTest shares it through a
     * static import, and it fails with an exception if the id is missing or is not a TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
