/*
 * Tests the latest and following feeds, and the filter on the latest feed, by creating accounts
 * and polls on the ReplacementServer, signing in and starting the app. The static helpers, which
 * other home tests also use, open a tab by clicking its title and read a feed's contents through
 * brands. They also simulate finger gestures with MotionEvents and advance the main looper's
 * clock. Polls are told apart by the brand of their first item, and each test makes those brands
 * unique.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.home.controller.FilterSettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home feeds (latest, following; trend in TrendFeedTest) against the replacement server, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {
    private final ReplacementServer server = AppTestSupport.server();

    /** Like waitFor, but the app's clock moves on too (for work the app posts with a delay). */
    static void waitWhileTimePasses(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms, so runnables posted with a delay come
            // due while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /** Opens home tab {@code index} by clicking its title in the tab strip. */
    static void openTab(MainTabActivity main, int index) {
        // The tab strip's first child holds the tab titles in order, so index 1 is the latest feed
        // and index 2 the following feed.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The brands of the polls a feed list holds, in list order. */
    static List<String> brands(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Adapter items that are not Poll, such as headers or footers, are skipped; a poll is
            // named by its first item's brand.
            if (o instanceof Poll) out.add(((Poll) o).items.get(0).brand);
        }
        return out;
    }

    /** A moment later, a finger drags the list down from its top and lets go. */
    static void pullDown(ListView list) {
        // Advancing 5 s first lets delayed work that is already posted run before the gesture
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The drag starts near the top of the list at y 10 and ends at y 900 in two moves over 150
        // ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 210, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user scrolls the list to its last row and lets it settle there. */
    static void scrollToEnd(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Selecting the last row puts the list at its end; the short upward drag from y 300 to y
        // 100 then scrolls there, and the final 1 s lets it settle.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static State.Poll poll(ReplacementServer server, State.Account creator, String brand) {
        // Creates a poll by the creator with the given brand, a fixed category code, and 60 * 24 =
        // 1440 as its duration argument.
        return server.state().addPoll(creator.userId, "001001", brand, "100", 60 * 24);
    }

    @Test
    public void latestFeedShowsNewestFirstRefreshesAndLoadsOlderPages() throws Exception {
        State.Account me = server.createAccount("13900000101", "secret", "Reader");
        State.Account author = server.createAccount("13900000102", "secret", "Author");
        // With 22 polls, the first page of 20 holds L22 down to L3, leaving L2 and L1 for the next
        // page.
        for (int i = 1; i <= 22; i++) poll(server, author, "L" + i);
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        openTab(main, 1);
        ListView list = main.findViewById(R.id.latest_hot);
        waitFor(() -> brands(list).size() == 20);
        assertEquals("L22", brands(list).get(0));
        assertEquals("L3", brands(list).get(19));

        poll(server, author, "L23");
        pullDown(list);
        // After the pull, the refreshed first page starts with L23 and still holds 20 polls.
        waitFor(() -> brands(list).get(0).equals("L23"));
        assertEquals(20, brands(list).size());

        scrollToEnd(list);
        waitFor(() -> brands(list).size() >= 23);
        // The refreshed page ends at L4, so the older page starts at L3: indexes 20 to 22 hold L3,
        // L2 and L1.
        assertEquals(java.util.Arrays.asList("L3", "L2", "L1"), brands(list).subList(20, 23));
    }

    @Test
    public void followingFeedShowsFollowedUsersAndOwnPolls() throws Exception {
        State.Account me = server.createAccount("13900000111", "secret", "Follower");
        State.Account liked = server.createAccount("13900000112", "secret", "Liked");
        State.Account other = server.createAccount("13900000113", "secret", "Stranger");
        server.addFollower(liked.userId, me.userId);
        poll(server, liked, "FW-liked1");
        poll(server, other, "FW-other");
        poll(server, liked, "FW-liked2");
        poll(server, me, "FW-mine");
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();

        openTab(main, 2);
        ListView following = main.findViewById(R.id.following_poll);
        waitFor(() -> brands(following).size() == 3);
        // The stranger's poll is left out; mine and the followed user's show newest first, in
        // reverse order of creation.
        assertEquals(java.util.Arrays.asList("FW-mine", "FW-liked2", "FW-liked1"), brands(following));
    }

    @Test
    public void filterSettingsNarrowTheFeedAndTheFilterIconShows() throws Exception {
        State.Account me = server.createAccount("13900000121", "secret", "Picky");
        State.Account her = server.createAccount("13900000122", "secret", "Her");
        State.Account him = server.createAccount("13900000123", "secret", "Him");
        State.Account abroad = server.createAccount("13900000124", "secret", "Away");
        // Her and abroad share gender code 2 but have different location codes, while him keeps
        // his account defaults.
        her.gender = "2";
        her.locationCode = "001002";
        abroad.gender = "2";
        abroad.locationCode = "840";
        server.state().addPoll(her.userId, "012002", "G-match", "10", 600);
        server.state().addPoll(her.userId, "012001", "G-category", "10", 600);
        server.state().addPoll(him.userId, "012002", "G-male", "10", 600);
        server.state().addPoll(abroad.userId, "012002", "G-abroad", "10", 600);
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        openTab(main, 1);
        ListView list = main.findViewById(R.id.latest_hot);
        waitFor(() -> brands(list).containsAll(java.util.Arrays.asList("G-match", "G-category", "G-male", "G-abroad")));
        // Before any filter is set, the plain filter icon shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_filtrate).getVisibility());

        main.findViewById(R.id.iv_filtrate).performClick();
        // The filter screen is started for a result; the request's intent is used both to launch
        // it and to deliver its result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        FilterSettingActivity filter = AppTestSupport.launch(FilterSettingActivity.class, request.intent);
        ((RadioGroup) filter.findViewById(R.id.radiogroup_sex)).getChildAt(1).performClick();
        ((RadioGroup) filter.findViewById(R.id.radiogroup_address)).getChildAt(0).performClick();
        GridView categories = filter.findViewById(R.id.grdViewCatagory);
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("012002".equals(((ProductCategory) categories.getAdapter().getItem(i)).getProductCategoryCode())) {
                // Picks category 012002 by its adapter position, passing null as the view.
                categories.performItemClick(null, i, i);
            }
        }
        filter.findViewById(R.id.filter_save).performClick();
        assertTrue(filter.isFinishing());
        // The filter's result code and intent are handed to main as the result of that request.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // Only G-match passes, because each other poll differs from it in one respect: its
        // category, its creator, or its creator's location code.
        waitFor(() -> brands(list).equals(java.util.Arrays.asList("G-match")));
        // Once a filter is active, the selected icon replaces the plain one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_filtrate_selected).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_filtrate).getVisibility());
    }
}
