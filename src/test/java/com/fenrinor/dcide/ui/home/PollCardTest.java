/*
 * Runs the app signed in or out against the replacement server and works poll cards on the latest
 * feed. It covers voting with reasons, the creator's decision, favourite and follow, the advice
 * screen, the photo viewer, signed-out redirects, a vote made elsewhere, and deleting from the
 * fitting room. Each test seeds accounts and polls into server.state() and starts the app with
 * startOnLatest. It then finds a card by brand, clicks its views and waits until both the server
 * state and the adapter's Poll have changed. startOnLatest must run first because it sets main and
 * list, which card and shownPoll read. latest and card are public and static so other tests can
 * reuse them.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.brands;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.PollView;
import com.fenrinor.dcide.ui.home.View.PinnedHeaderAdapter;
import com.fenrinor.dcide.ui.login.LoginActivity;
import com.fenrinor.dcide.ui.home.controller.ImageSwitchControl;
import com.fenrinor.dcide.ui.home.controller.IsBuyDialogFragment;
import com.fenrinor.dcide.ui.home.controller.PollAdviseActivity;
import com.fenrinor.dcide.ui.home.controller.ReasonPopupWindow;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/** What a poll card on the latest feed offers: vote, decide, favourite, follow, advice, photos. */
@RunWith(RobolectricTestRunner.class)
public class PollCardTest {
    private final ReplacementServer server = AppTestSupport.server();
    private MainTabActivity main;
    private ListView list;

    /** Starts the app signed in as {@code me} (null = signed out) on the latest feed, until {@code brand} shows. */
    private void startOnLatest(State.Account me, String brand) throws Exception {
        // With a null account no login is saved, so the app starts signed out.
        if (me != null) AppTestSupport.saveLogin(me, me.accessToken);
        main = AppTestSupport.startApp();
        list = latest(main, brand);
    }

    /** The latest feed's list, once the poll with this brand shows. */
    public static ListView latest(MainTabActivity main, String brand) throws Exception {
        // Tab 1 holds the latest feed. Its list fills asynchronously, hence the wait for the
        // brand.
        openTab(main, 1);
        ListView list = main.findViewById(R.id.latest_hot);
        waitFor(() -> brands(list).contains(brand));
        return list;
    }

    private PollView card(String brand) {
        return card(list, brand);
    }

    /** The card that shows the poll with this brand. */
    public static PollView card(ListView list, String brand) {
        // brands indexes data rows only; adding the header count turns that index into a list
        // position.
        int position = brands(list).indexOf(brand) + list.getHeaderViewsCount();
        // setSelection scrolls the row into view and idle lays it out. The ListView holds children
        // only for visible rows, so the child index is the position minus the first visible one.
        // Example: position 5 with first visible 3 gives child 2.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (PollView) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private Poll shownPoll(String brand) {
        // Reads the adapter's item rather than the card, so checks see the data the card is bound
        // to after an update.
        return (Poll) list.getAdapter().getItem(brands(list).indexOf(brand) + list.getHeaderViewsCount());
    }

    private IsBuyDialogFragment decisionDialog() {
        // The decision dialog is a support fragment; null means it is not shown.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IsBuyDialogFragment) return (IsBuyDialogFragment) f;
        }
        return null;
    }

    private State.Poll poll(State.Account creator, String brand) {
        // The last argument is the open time in minutes; 60 * 24 keeps the poll open for a day,
        // well past the test.
        return server.state().addPoll(creator.userId, "012001", brand, "100", 60 * 24);
    }

    @Test
    public void votingWithReasonsAndTextReachesTheServerAndTheCardShowsTheResult() throws Exception {
        State.Account me = server.createAccount("13900000201", "secret", "Voter");
        State.Account author = server.createAccount("13900000202", "secret", "Asker");
        State.Poll p = poll(author, "V1");
        poll(me, "V-own");
        startOnLatest(me, "V1");

        // The not-buy button opens ReasonPopupWindow; its view is reached through a static getter.
        card("V1").findViewById(R.id.nobuy).performClick();
        View popup = ReasonPopupWindow.getPopupView();
        GridView reasons = popup.findViewById(R.id.vote_item_wait2select);
        reasons.performItemClick(null, 0, 0);
        reasons.performItemClick(null, 1, 1);
        GridView picked = popup.findViewById(R.id.gv_selected_resons);
        // Picks reasons 0 and 1, then removes the first pick, so one reason is sent; the server
        // check below expects size 1.
        picked.performItemClick(null, 0, 0); // takes the first pick back
        ((EditText) popup.findViewById(R.id.editText_votecontent)).setText("pricey");
        popup.findViewById(R.id.btn_ok).performClick();

        // The vote goes out asynchronously; wait until the server holds it before reading its
        // fields.
        waitFor(() -> server.state().vote(p.pollId, me.userId) != null);
        State.Vote vote = server.state().vote(p.pollId, me.userId);
        assertEquals("006002", vote.choice);
        assertEquals(1, vote.reasons.size());
        assertEquals("pricey", vote.comment);
        // The card's data now counts one not-buy vote, and the buy button reads the voted label.
        waitFor(() -> "1".equals(shownPoll("V1").summary.voted_notbuy_count));
        assertEquals(main.getString(R.string.trentvoted), ((Button) card("V1").findViewById(R.id.buy)).getText().toString());

        // On one's own poll the buy button asks for the decision instead of a vote.
        card("V-own").findViewById(R.id.buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asserts that no vote was stored for the first poll livePolls returns.
        assertNull(server.state().vote(server.state().livePolls().get(0).pollId, me.userId));
        assertNotNull(decisionDialog());
    }

    @Test
    public void theCreatorDecidesOnAnExpiredPoll() throws Exception {
        State.Account me = server.createAccount("13900000211", "secret", "Decider");
        // Opened two days ago and closed an hour ago, so the poll has expired. Category and brand
        // are set afterwards because this overload takes only the times.
        State.Poll p = server.state().addPoll(me.userId, Instant.now().minus(2, ChronoUnit.DAYS), Instant.now().minus(1, ChronoUnit.HOURS));
        p.category = "012001";
        p.brand = "D1";
        startOnLatest(me, "D1");
        // The feed reports status "2" for the expired poll before the decision and "3" after it.
        assertEquals("2", shownPoll("D1").status);

        // On one's own expired poll the not-buy button opens the decision dialog; its btn_right
        // sends the decision.
        card("D1").findViewById(R.id.nobuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        decisionDialog().getDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> p.decided);
        assertEquals("006002", p.finalChoice);
        waitFor(() -> "3".equals(shownPoll("D1").status));
        assertEquals("006002", shownPoll("D1").final_choice);
    }

    @Test
    public void favouriteUnfavouriteAndFollowTheCreatorFromTheCard() throws Exception {
        State.Account me = server.createAccount("13900000221", "secret", "Fan");
        State.Account author = server.createAccount("13900000222", "secret", "Star");
        State.Poll p = poll(author, "F1");
        startOnLatest(me, "F1");

        // The favourite button toggles: the first click sets the favourite and the second clears
        // it, each checked on both the server and the card.
        card("F1").findViewById(R.id.imgView_favorite).performClick();
        waitFor(() -> server.state().isFavorite(me.userId, p.pollId) && "1".equals(shownPoll("F1").browse_user.favorited));
        card("F1").findViewById(R.id.imgView_favorite).performClick();
        waitFor(() -> !server.state().isFavorite(me.userId, p.pollId) && "0".equals(shownPoll("F1").browse_user.favorited));

        // Following is checked both on the server and in the card's browse_user.
        card("F1").findViewById(R.id.imgView_follower).performClick();
        waitFor(() -> server.state().follows(me.userId, author.userId) && shownPoll("F1").browse_user.is_following == 1);
    }

    @Test
    public void theAdviceListShowsBuyersNonBuyersAndReasonTallies() throws Exception {
        State.Account me = server.createAccount("13900000231", "secret", "Curious");
        State.Account author = server.createAccount("13900000232", "secret", "Owner");
        State.Poll p = poll(author, "A1");
        // Buy votes come from me and from Voter3, both with reason 007001; Voter4 and Voter5 vote
        // not-buy with 008001.
        server.state().addVote(p.pollId, me.userId, "006001", Arrays.asList("007001", "007002"), "", "");
        // Phone numbers run 13900000233 to 13900000235.
        for (int i = 3; i <= 5; i++) {
            State.Account v = server.createAccount("1390000023" + i, "secret", "Voter" + i);
            server.state().addVote(p.pollId, v.userId, i == 3 ? "006001" : "006002", Arrays.asList(i == 3 ? "007001" : "008001"), "", "");
        }
        startOnLatest(me, "A1");

        card("A1").findViewById(R.id.linelayout_voted_reason).performClick();
        // Robolectric records the started intent without opening the screen, so the test launches
        // PollAdviseActivity itself.
        Intent advice = shadowOf(main).getNextStartedActivity();
        assertEquals(PollAdviseActivity.class.getName(), advice.getComponent().getClassName());
        PollAdviseActivity screen = AppTestSupport.launch(PollAdviseActivity.class, advice);
        ListView rows = screen.findViewById(R.id.lstview_remark);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The first row reads ( 2 ): two buy votes, which are also the two picks of reason 007001.
        assertEquals(" ( 2 ) :", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(R.id.txtview_catagorycount)).getText().toString());
    }

    @Test
    public void withOnlyNonBuyersThePinnedHeaderCountsTheNonBuyers() throws Exception {
        // With no buy votes, the pinned header over the first (not-buy) section shows the not-buy count.
        State.Account me = server.createAccount("13900000236", "secret", "Doubter");
        State.Account author = server.createAccount("13900000237", "secret", "Seller");
        State.Poll p = poll(author, "A2");
        server.state().addVote(p.pollId, me.userId, "006002", Arrays.asList("008001"), "", "");
        startOnLatest(me, "A2");

        card("A2").findViewById(R.id.linelayout_voted_reason).performClick();
        PollAdviseActivity screen = AppTestSupport.launch(PollAdviseActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = screen.findViewById(R.id.lstview_remark);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The header is inflated outside the list and configured by the adapter, as the list does
        // when it pins the header over the first visible row.
        View header = screen.getLayoutInflater().inflate(R.layout.listview_item_header, rows, false);
        ((PinnedHeaderAdapter) rows.getAdapter()).configurePinnedHeader(header, rows.getFirstVisiblePosition(), 0);
        // The only vote is a not-buy vote, so the header shows the not-buy label with ( 1 ).
        assertEquals(screen.getString(R.string.dcidenobuy) + " ( 1 ) :",
                ((TextView) header.findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void aCardSpansTheListAndItsPhotosOpenFullScreenAndPage() throws Exception {
        State.Account me = server.createAccount("13900000241", "secret", "Looker");
        State.Account author = server.createAccount("13900000242", "secret", "Shooter");
        // The decoded bytes are stored twice, giving poll P1 two photos.
        byte[] png = java.util.Base64.getDecoder().decode(PNG);
        // An open poll of one's own, made for the width check below.
        server.state().addPoll(me.userId, "012001", "Mine", "100", 60);
        State.Poll p = server.state().addPoll(author.userId, "012001", "P1", "100", 60,
                server.storeObject(png, "image/png"), server.storeObject(png, "image/png"));
        startOnLatest(me, "P1");
        // The own card shows its page dots beside the pager, and still spans the list.
        assertEquals(list.getWidth(), card("Mine").findViewById(R.id.pollView).getWidth());

        // The left photo opens ImageSwitchControl; its intent is launched by hand.
        card("P1").findViewById(R.id.iv_left).performClick();
        Intent photos = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSwitchControl.class.getName(), photos.getComponent().getClassName());
        ImageSwitchControl viewer = AppTestSupport.launch(ImageSwitchControl.class, photos);
        ViewPager pager = viewer.findViewById(R.id.trend_photo_pages);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After moving to page 1, the second dot in phot_show_point is enabled.
        assertTrue(((ViewGroup) viewer.findViewById(R.id.phot_show_point)).getChildAt(1).isEnabled());
    }

    @Test
    public void signedOutVotingAndTheCentreButtonLeadToSignIn() throws Exception {
        State.Account author = server.createAccount("13900000251", "secret", "Someone");
        poll(author, "S1");
        startOnLatest(null, "S1");

        card("S1").findViewById(R.id.buy).performClick();
        // While signed out, the buy button starts an intent with action "goLogin" instead of
        // opening the reason popup.
        assertEquals("goLogin", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.home_byb_center_askme).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVoteMadeElsewhereMeanwhileIsReportedAsAlreadyVoted() throws Exception {
        State.Account me = server.createAccount("13900000261", "secret", "Twice");
        State.Account author = server.createAccount("13900000262", "secret", "Asked");
        State.Poll theirs = poll(author, "R1");
        startOnLatest(me, "R1");
        // The vote is added on the server after the feed has loaded, so the card still offers
        // voting.
        server.state().addVote(theirs.pollId, me.userId, "006001", Arrays.asList("007001"), "", "");

        card("R1").findViewById(R.id.buy).performClick();
        ((GridView) ReasonPopupWindow.getPopupView().findViewById(R.id.vote_item_wait2select)).performItemClick(null, 0, 0);
        ReasonPopupWindow.getPopupView().findViewById(R.id.btn_ok).performClick();
        // The app's second vote is refused and the alreadyvote toast shows; the server still holds
        // one vote.
        waitFor(() -> main.getString(R.string.alreadyvote).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state().votes(theirs.pollId).size());
    }

    @Test
    public void theCreatorDeletesOwnPollFromTheFittingRoom() throws Exception {
        State.Account me = server.createAccount("13900000271", "secret", "Tidy");
        State.Poll gone = poll(me, "X1");
        poll(me, "X2");
        AppTestSupport.saveLogin(me, me.accessToken);
        main = AppTestSupport.startApp();
        main.findViewById(R.id.home_right).performClick();
        // The fitting room list may not exist until its page is built, so it is looked up again
        // inside the wait; card then uses this list.
        waitFor(() -> {
            list = main.findViewById(R.id.lstViewFittingRoom);
            return list != null && brands(list).size() == 2;
        });

        // Edit mode shows each card's delete icon.
        main.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card("X1").findViewById(R.id.imgview_fittingroom_delete).performClick();
        // The confirmation is a view added to the window manager, not a dialog; the last view
        // added is the confirmation.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.btn_yes).performClick();
        waitFor(() -> gone.deleted);
        // The list must end with only X2.
        HomeFeedsTest.waitWhileTimePasses(() -> brands(list).equals(Arrays.asList("X2")));
    }

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
}
