/*
 * Tests the profile tab's fitting room, which lists the signed-in user's own polls, together with
 * its filter popup. The first test seeds three polls of the user (one expired, one ended and
 * decided, one open) plus an open poll of another user. It checks that the list shows three and
 * that each filter narrows them. The second test checks that the filter popup still opens when
 * signed out. popup, polls and poll are shared helpers that read the latest popup window and the
 * count and items of the list's adapter without its header rows.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The fitting room: one's own polls on the profile tab, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class FittingRoomTest {
    @Test
    public void fittingRoomListsOwnPollsAndFiltersThem() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000201", "secret", "Hal");
        State.Account other = server.createAccount("13800000202", "secret", "Ivy");
        Instant now = Instant.now();
        // Each addPoll takes a start and an end time, and this one ended an hour ago.
        server.addPoll(me.userId, now.minusSeconds(7200), now.minusSeconds(3600));          // expired
        // Ended a minute ago and marked decided with a final choice, which makes it the one that
        // the purchased filter finds.
        State.Poll bought = server.addPoll(me.userId, now.minusSeconds(7200), now.minusSeconds(60));
        bought.decided = true;
        bought.finalChoice = "006001";
        // Runs for the next hour and is the only poll still open.
        State.Poll open = server.addPoll(me.userId, now, now.plusSeconds(3600));
        // Another user's poll, which must never appear in this user's list.
        server.addPoll(other.userId, now, now.plusSeconds(3600));
        AppTestSupport.saveLogin(me, me.accessToken);

        final MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.lstViewFittingRoom);
        // Three of the four seeded polls belong to this user.
        waitFor(() -> polls(list) == 3);
        assertEquals("全部卡片3张", ((TextView) main.findViewById(R.id.txtFittingCardTotal)).getText().toString());

        main.findViewById(R.id.ctnfilterbtn).performClick();
        popup().getContentView().findViewById(R.id.txtOnThisVote).performClick();
        waitFor(() -> polls(list) == 1);
        // Only the open poll remains under the on-vote filter.
        assertEquals(open.pollId, poll(list, 0).poll_id);

        main.findViewById(R.id.ctnfilterbtn).performClick();
        popup().getContentView().findViewById(R.id.txtPurchased).performClick();
        // Both conditions sit in one wait because the count is already 1 under the previous
        // filter, so only the id shows that the purchased filter's result has arrived.
        waitFor(() -> polls(list) == 1 && poll(list, 0).poll_id == bought.pollId);
        assertEquals("已购买卡片1张", ((TextView) main.findViewById(R.id.txtFittingCardTotal)).getText().toString());

        main.findViewById(R.id.ctnfilterbtn).performClick();
        popup().getContentView().findViewById(R.id.txtNoPurchased).performClick();
        // The not-purchased filter leaves the list empty for this data.
        waitFor(() -> polls(list) == 0);
    }

    @Test
    public void filterButtonSignedOutShowsTheCategoryList() throws Exception {
        // Called only to set up the server. No login is saved, so the app starts signed out.
        AppTestSupport.server();
        // Signed out, the fitting room's filter button still opens the category list.
        ActivityController<MainTabActivity> controller = AppTestSupport.startAppController();
        MainTabActivity main = controller.get();
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ctnfilterbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup() != null && popup().isShowing());
        assertNotNull(popup().getContentView().findViewById(R.id.txtPurchased));
        // The activity is taken through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    static PopupWindow popup() {
        // Returns the most recent popup across the whole app, so it must be read right after the
        // click that opens the popup wanted.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int polls(ListView list) {
        // Counts the wrapped adapter so header rows are left out. The cast requires the list's
        // adapter to be a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static Poll poll(ListView list, int i) {
        return (Poll) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }
}
