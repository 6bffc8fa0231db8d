/*
 * Robolectric tests for the first tab's trend list, checked from app start against the replacement
 * server. The first test creates polls, starts the app and compares the list's brands with an
 * expected order. It then repeats the check after a pull-to-refresh, after scrolling to the end,
 * and after every poll has been deleted. The second test removes all network info before start and
 * checks the no-network card.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.brands;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.poll;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.pullDown;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trend feed (the first tab) against the replacement server, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TrendFeedTest {
    private final ReplacementServer server = AppTestSupport.server();

    /** "T" + n for n from down to 1. */
    private static List<String> t(int from) {
        List<String> out = new ArrayList<>();
        for (int i = from; i >= 1; i--) out.add("T" + i);
        return out;
    }

    @Test
    public void trendFeedInHotOrderRefreshesLoadsMoreByCursorAndShowsNoResults() throws Exception {
        State.Account author = server.createAccount("13900000131", "secret", "Author");
        State.Account voter = server.createAccount("13900000132", "secret", "Voter");
        // T22 is the newest plain poll, and T-hot is created after all of them. With a single
        // vote, T-hot leads the first page.
        for (int i = 1; i <= 22; i++) poll(server, author, "T" + i);
        State.Poll hot = poll(server, author, "T-hot");
        server.state().addVote(hot.pollId, voter.userId, "006001", new ArrayList<>(), "nice", "");
        MainTabActivity main = AppTestSupport.startApp();
        ListView trend = main.findViewById(R.id.refreshlistview);
        View page = (View) trend.getParent();
        List<String> expected = new ArrayList<>(List.of("T-hot"));
        // The first page holds 20 cards: T-hot, then subList(0, 19), which is T22 down to T4.
        expected.addAll(t(22).subList(0, 19));
        waitFor(() -> brands(trend).equals(expected));

        // pull to refresh: the first page again, in place of the list
        poll(server, author, "T-new");
        pullDown(trend);
        // T-new goes right after T-hot. The page still holds 20 cards, so T4, now at index 20,
        // drops off and the page ends at T5.
        expected.add(1, "T-new");
        expected.remove(20);
        waitFor(() -> brands(trend).equals(expected));

        // a newer poll moves the next page by one: the poll already shown is not shown twice
        poll(server, author, "T-newer");
        // The next page must continue at T4 and hold the remaining four, T4 to T1. T5 must not
        // appear again, and T-newer is not appended because the first page is not reloaded.
        scrollToEnd(trend);
        expected.addAll(t(4));
        waitFor(() -> brands(trend).equals(expected));

        // Marking every live poll deleted leaves the server's feed empty. The list is scrolled to
        // the top before pulling down.
        for (State.Poll p : server.state().livePolls()) p.deleted = true;
        trend.setSelection(0);
        pullDown(trend);
        waitFor(() -> brands(trend).isEmpty());
        // The no-results card belongs to the page that contains the list, not to the list itself.
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtViewNoSearchCard).getVisibility());
    }

    @Test
    public void offlineWithNothingCachedShowsTheNoNetworkCard() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile info set to null, the app starts with no connection. The card
        // is checked right after start, with no wait.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainTabActivity main = AppTestSupport.startApp();
        ListView trend = main.findViewById(R.id.refreshlistview);
        assertEquals(View.VISIBLE, ((View) trend.getParent()).findViewById(R.id.txtViewNoNetCard).getVisibility());
    }
}
