/*
 * Checks the profile tab's taste page, vote history, poll info screen and favourites against a
 * replacement server whose state each test seeds directly with accounts, polls, votes and
 * favourites before saving a login and starting the app. Navigation is by clicks with the main
 * looper idled, and results that arrive asynchronously are awaited with waitFor. The ring helper
 * finds a taste ring by the category label beside it. Two tests cover timing: a sign-out and
 * sign-in made while the main activity is paused, and a poll info screen destroyed while the
 * server state is locked.
 */
package com.fenrinor.dcide.ui.profile;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.profile.FittingRoomTest.polls;
import static com.fenrinor.dcide.ui.profile.ProfileTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.auth.AuthService;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.home.controller.RoundProgressBar;
import com.fenrinor.dcide.ui.profile.controller.PollInfoActivity;
import com.fenrinor.dcide.util.CacheKeyUtil;

import java.time.Instant;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The taste page, vote history and its poll info (or the empty card for a poll gone), favourites. */
@RunWith(RobolectricTestRunner.class)
public class TasteAndFavoritesTest {
    @Test
    public void tasteVoteHistoryAndFavoritesShowWhatTheUserDid() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State state = server.state();
        State.Account me = server.createAccount("13800000301", "secret", "Jo");
        State.Account other = server.createAccount("13800000302", "secret", "Kim");
        State.Poll decided = state.addPoll(other.userId, "012001", "Acme", "10", 60);
        State.Poll open = state.addPoll(other.userId, "012003", "Bolt", "20", 60);
        State.Poll liked = state.addPoll(other.userId, "012003", "Cord", "30", 60);
        // The user votes on two of the three polls; the third is only marked as a favourite.
        state.addVote(decided.pollId, me.userId, "006001", Collections.emptyList(), "", "");
        state.addVote(open.pollId, me.userId, "006002", Collections.emptyList(), "", "");
        // The decided poll's final choice is set to the same option the user voted for.
        decided.decided = true;
        decided.finalChoice = "006001";
        state.setFavorite(me.userId, liked.pollId, true);
        AppTestSupport.saveLogin(me, me.accessToken);

        final MainTabActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.relLayout_vote).performClick();
        // The total shows the two votes once the taste page's reply arrives.
        waitFor(() -> text(main, R.id.profile_poll_total_voted).equals("2"));
        assertEquals("100%", text(main, R.id.profile_poll_total_voted_percent));
        // One ring a category: the two voted on fill to their share.
        waitFor(() -> ring(main, "Clothes") == 50 && ring(main, "Bags") == 50);

        main.findViewById(R.id.tvhistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView history = (ListView) main.findViewById(R.id.refreshLv);
        waitFor(() -> polls(history) == 2);

        // The newest vote comes first; its entry opens that poll's info.
        history.getAdapter().getView(history.getHeaderViewsCount(), null, history).findViewById(R.id.lineLayout_item).performClick();
        Intent pollInfo = shadowOf(main).getNextStartedActivity();
        assertEquals(PollInfoActivity.class.getName(), pollInfo.getComponent().getClassName());
        // The poll id travels as a string extra.
        assertEquals(String.valueOf(open.pollId), pollInfo.getStringExtra("poll_id"));
        final PollInfoActivity info = AppTestSupport.launch(PollInfoActivity.class, pollInfo);
        final ListView card = (ListView) info.findViewById(R.id.lstView_Pollinfo);
        // A live poll shows one card and keeps the empty card hidden.
        waitFor(() -> card.getAdapter().getCount() == 1);
        assertEquals(View.GONE, info.findViewById(R.id.lineLayout_null_card).getVisibility());
        // A poll deleted since shows the empty card.
        open.deleted = true;
        final PollInfoActivity gone = AppTestSupport.launch(PollInfoActivity.class, pollInfo);
        waitFor(() -> gone.findViewById(R.id.lineLayout_null_card).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.btngoback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.imgBtn_Favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView favorites = (ListView) main.findViewById(R.id.Favorite_lstView);
        // Only the favourited poll appears in the favourites list.
        waitFor(() -> polls(favorites) == 1);
    }

    @Test
    public void tasteRingOfACategoryWithoutVotesGoesBackToZeroForTheNextUser() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State state = server.state();
        // Both accounts are stored with the hashed password, while sign-in later passes the plain
        // one.
        State.Account ann = server.createAccount("13800000303", CacheKeyUtil.hash("secret1"), "Ann");
        State.Account bob = server.createAccount("13800000304", CacheKeyUtil.hash("secret1"), "Bob");
        // Ann votes only on Bob's poll and Bob only on Ann's, so each has one vote in a different
        // category.
        State.Poll clothes = state.addPoll(bob.userId, "012001", "Acme", "10", 60);
        State.Poll bags = state.addPoll(ann.userId, "012003", "Bolt", "20", 60);
        state.addVote(clothes.pollId, ann.userId, "006001", Collections.emptyList(), "", "");
        state.addVote(bags.pollId, bob.userId, "006001", Collections.emptyList(), "", "");
        AppTestSupport.saveLogin(ann, ann.accessToken);

        // The controller is kept so the main activity can be paused and resumed around the
        // sign-out and sign-in.
        ActivityController<MainTabActivity> controller = AppTestSupport.startAppController();
        final MainTabActivity main = controller.get();
        main.findViewById(R.id.home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.relLayout_vote).performClick();
        // Waiting only for the ring to start filling leaves the fill under way when Ann signs out.
        waitFor(() -> ring(main, "Clothes") > 0);

        // Ann signs out and Bob, who voted only on bags, signs in while Ann's clothes ring still
        // fills: the clothes ring is empty again.
        controller.pause();
        // The counter is shared by both calls: 1 after sign-out, 2 after sign-in.
        AtomicInteger done = new AtomicInteger();
        AuthService.getInstance().logout(main, (c, msg, data) -> done.incrementAndGet());
        waitFor(() -> done.get() == 1);
        // Resuming after sign-out and idling lets the app handle the signed-out state before the
        // next pause.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        AuthService.getInstance().login(main, "13800000304", "secret1", (c, msg, data) -> done.incrementAndGet());
        waitFor(() -> done.get() == 2);
        controller.resume();
        // Bob's only vote is on bags, so that ring reaches 100 and the clothes ring must read 0.
        waitFor(() -> ring(main, "Bags") == 100);
        assertEquals(0, ring(main, "Clothes"));
    }

    @Test
    public void pollInfoClosedBeforeItsReplyArrivesDoesNotCrash() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account me = server.createAccount("13800000305", "secret", "Cy");
        State.Poll poll = server.state().addPoll(me.userId, "012001", "Acme", "10", 60);
        AppTestSupport.saveLogin(me, me.accessToken);
        MainTabActivity main = AppTestSupport.startApp();

        // The poll info screen is left before the poll arrives (the server is busy meanwhile); the
        // late reply is then ignored.
        Intent intent = new Intent(main, PollInfoActivity.class).putExtra("poll_id", String.valueOf(poll.pollId));
        ActivityController<PollInfoActivity> info;
        // The screen is created, paused, stopped and destroyed while the test holds the state's
        // lock, so all of its lifecycle ends before the server can answer.
        synchronized (server.state()) {
            info = Robolectric.buildActivity(PollInfoActivity.class, intent).setup();
            info.pause().stop().destroy();
        }
        // After the lock is released the test waits a fixed five seconds for the late reply;
        // passing means it arrived without a crash.
        long end = System.currentTimeMillis() + 5000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(info.get().isDestroyed());
    }

    /** The value of the taste ring under this category's name, or -1. */
    private static int ring(MainTabActivity main, String category) {
        // Only the grid's current child views are searched, so a category without a laid-out cell
        // gives -1.
        GridView grid = main.findViewById(R.id.grdViewTasteCatagory);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (category.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tasteCategory)).getText().toString())) {
                return ((RoundProgressBar) grid.getChildAt(i).findViewById(R.id.laproundProgressBar)).getProgress();
            }
        }
        return -1;
    }
}
