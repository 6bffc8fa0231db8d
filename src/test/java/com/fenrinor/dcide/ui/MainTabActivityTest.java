/*
 * Drives the main tabs after a normal launch: switching between the first and third fragments
 * through the bottom buttons, and, for a signed-in user with a follower and a notification on the
 * server, waiting for the chat badge and for the notification to be stored locally.
 */
package com.fenrinor.dcide.ui;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.NotificationManager;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Test
    public void tabsSwitchBetweenHomeAndProfile() throws Exception {
        AppTestSupport.server();
        MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        // Idling lets the fragment transaction started by the click run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments 0 and 2 are the home and profile tabs; the one in between is not touched here.
        assertTrue(main.fragments.get(2).isVisible());
        assertFalse(main.fragments.get(0).isVisible());
        main.findViewById(R.id.home_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.fragments.get(0).isVisible());
        assertFalse(main.fragments.get(2).isVisible());
    }

    @Test
    public void messageCountsShowAsBadgesAndNotificationsAreSynced() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        final State.Account user = server.createAccount("13800000011", "secret", "Cat");
        State.Account fan = server.createAccount("13800000012", "secret", "Dan");
        server.addFollower(user.userId, fan.userId);
        server.addNotification(user.userId, "Dan follows you", "follow", "1", "", "");
        AppTestSupport.saveLogin(user, user.accessToken);
        final MainTabActivity main = AppTestSupport.startApp();
        // Both come from background sync, so they are polled rather than asserted once.
        waitFor(() -> main.chatTipImage.getVisibility() == View.VISIBLE);
        waitFor(() -> !NotificationManager.getInstance().queryByReceiver(main, user.userId).isEmpty());
    }
}
