/*
 * Checks the home badges on a 360 by 640 dp xxhdpi display with native graphics, so text is
 * measured with real fonts. The following feed first loads one poll by a followed user. Then two
 * more polls by that user and three notifications are added on the server, and the two badge
 * TextViews must show 2 and 3 once the app asks for its counts again. Finally, each of the four
 * tab titles must fit its tab, all tabs must share one width, and each badge must lie horizontally
 * within its own tab.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home badges for new polls from followed users and for new notifications, on a phone-sized
 * display with real text widths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBadgesTest {
    @Test
    public void countsShowAtTheFollowingAndNotificationsTabs() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13900000401", "secret", "Reader");
        State.Account idol = server.createAccount("13900000402", "secret", "Idol");
        server.addFollower(idol.userId, me.userId);
        server.state().addPoll(idol.userId, "012001", "Seen", "10", 60);
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        // The following page has shown what it fetched at start (the server counts that as seen).
        ListView following = main.findViewById(R.id.following_poll);
        waitFor(() -> HomeFeedsTest.brands(following).contains("Seen"));
        // The additions are made while holding the state's monitor, so server code that
        // synchronizes on it sees all five at once.
        synchronized (server.state()) {
            server.state().addPoll(idol.userId, "012001", "New 1", "10", 60);
            server.state().addPoll(idol.userId, "012001", "New 2", "10", 60);
            for (int i = 1; i <= 3; i++) {
                server.addNotification(me.userId, "note " + i, "", "1", "", "");
            }
        }
        TextView polls = main.findViewById(R.id.txtView_hometips_icon);
        TextView notes = main.findViewById(R.id.txtView_dynamictips_icon);
        // The app asks for its counts every 30 s.
        waitFor(() -> polls.isShown() && notes.isShown(), 40000);
        assertEquals("2", polls.getText().toString());
        assertEquals("3", notes.getText().toString());
        // Tabs: 0 Trend, 1 Latest, 2 Following, 3 Notifications.
        View strip = main.findViewById(R.id.tabs);
        // The strip's first child is the container that holds the four tab views.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertOn(strip, tab);
            // The label is measured as shown, after the tab's transformation method is applied,
            // and it must fit in the width left after the padding.
            String label = tab.getTransformationMethod().getTransformation(tab.getText(), tab).toString();
            assertTrue(label, tab.getPaint().measureText(label) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight());
            // Every tab must be exactly as wide as the first.
            assertEquals(tabs.getChildAt(0).getWidth(), tab.getWidth());
        }
        assertOn(tabs.getChildAt(2), polls);
        assertOn(tabs.getChildAt(3), notes);
    }

    /** The inner view lies within the outer on screen, from its left edge to its right. */
    private static void assertOn(View outer, View inner) {
        int[] o = new int[2];
        int[] i = new int[2];
        outer.getLocationOnScreen(o);
        inner.getLocationOnScreen(i);
        // Only x is compared: the inner view's left and right edges must fall within the outer
        // view's.
        assertTrue(i[0] >= o[0] && i[0] + inner.getWidth() <= o[0] + outer.getWidth());
    }
}
