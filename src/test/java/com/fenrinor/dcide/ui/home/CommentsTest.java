/*
 * Exercises a poll's comment screen. given creates the signed-in account, another account and a
 * poll on the ReplacementServer. openFromCard starts the app on the latest feed, taps the poll
 * card's opinions button and builds CommentActivity from the intent that button started. The
 * remaining helpers read the screen through the wrapped ListView and the visible view tree, and
 * check the server state through commentsBy and CommentHandlers. The fields are filled by given
 * and then openFromCard, so each test calls them in that order before any other helper.
 */
package com.fenrinor.dcide.ui.home;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.brands;
import static com.fenrinor.dcide.ui.home.HomeFeedsTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.CommentHandlers;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.home.controller.CommentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Comments on a poll, opened from its card on the latest feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private final ReplacementServer server = AppTestSupport.server();
    /**
     * CommentHandlers works directly on the server state, so tests can favour or reply to comments
     * as another user without using the app.
     */
    private final CommentHandlers handlers = CommentHandlers.of(server.state());
    private State.Account me, other;
    private State.Poll poll;
    private String brand;
    private MainTabActivity main;
    private ListView feed;
    private ActivityController<CommentActivity> screen;
    private ListView list;

    /** Me (signed in), another user and a poll with brand {@code "B" + phone}: mine, or theirs that I voted on. */
    private void given(String phone, boolean mine) {
        me = server.createAccount(phone + "1", "secret", "Me");
        other = server.createAccount(phone + "2", "secret", "Other");
        brand = "B" + phone;
        // The poll belongs to me or to the other account, as the flag says, and 60 * 24 = 1440 is
        // passed as its duration argument; its brand is what later finds the card in the feed.
        poll = server.state().addPoll((mine ? me : other).userId, "012001", brand, "100", 60 * 24);
        if (!mine) server.state().addVote(poll.pollId, me.userId, "006001", Collections.emptyList(), "", "");
    }

    /** Starts the app and taps the poll card's opinions button, which opens the comments. */
    private void openFromCard() throws Exception {
        AppTestSupport.saveLogin(me, me.accessToken);
        main = AppTestSupport.startApp();
        openTab(main, 1);
        feed = main.findViewById(R.id.latest_hot);
        // The card can be found only after the feed has loaded the poll with this brand.
        waitFor(() -> brands(feed).contains(brand));
        card().findViewById(R.id.btn_gotoadvice).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The opinions button must have started CommentActivity; Robolectric then builds and sets
        // up that activity with the same intent.
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(CommentActivity.class, next).setup();
        // The comments sit in a StickyListHeadersListView; getWrappedList gives the plain ListView
        // whose children the row helpers search.
        list = ((StickyListHeadersListView) screen.get().findViewById(android.R.id.list)).getWrappedList();
    }

    private View card() {
        // Feed positions include header views, so the poll's index among the brands is shifted by
        // the header count; for example, index 0 with one header is position 1.
        int position = brands(feed).indexOf(brand) + feed.getHeaderViewsCount();
        feed.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // After selecting and idling, the position is laid out, and subtracting the first visible
        // position turns it into a child index.
        return feed.getChildAt(position - feed.getFirstVisiblePosition());
    }

    /** Leaves the comment screen by its back button: the card's opinions button then shows {@code count}. */
    private void leaveAndSeeCount(int count) throws Exception {
        screen.get().findViewById(R.id.imgBtn_back).performClick();
        // The back button must finish the activity; the controller then drives it through pause,
        // stop and destroy.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // The expected label is the gotoadvice string, then the count, then the recommendation
        // string; the card is looked up again on every poll because the feed may rebuild its rows.
        String expected = main.getString(R.string.gotoadvice) + count + main.getString(R.string.recommendation);
        waitFor(() -> expected.equals(((TextView) card().findViewById(R.id.btn_gotoadvice)).getText().toString()));
    }

    /** Texts of the visible views of the comment screen. */
    private List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        collect(screen.get().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, so only texts on
        // screen are collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The list row whose comment text contains {@code text}, or null. */
    private View row(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_comment);
            // The match uses contains, because a reply's comment text also includes the @name of
            // the comment it answers.
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the time under a comment and returns the reply/delete menu that opens. */
    private View menuOf(String text) {
        row(text).findViewById(R.id.txt_time).performClick();
        // The menu is the latest PopupWindow the application shadow recorded, so it is read right
        // after the tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void send(String text) {
        ((EditText) screen.get().findViewById(R.id.edt_comment)).setText(text);
        screen.get().findViewById(R.id.btn_send).performClick();
    }

    private long commentsBy(State.Account a) {
        // The count comes from the server state, matching on the account's userId.
        return server.state().comments(poll.pollId).stream().filter(c -> c.userId.equals(a.userId)).count();
    }

    @Test
    public void hotAndLatestCommentsShowInTheirSectionsAndLoadMorePagesOlderOnes() throws Exception {
        given("1390000031", false);
        // There are 25 plain comments plus one favoured by its own author, which is meant to form
        // the hot section while the others form the latest one.
        for (int i = 1; i <= 25; i++) server.state().addComment(poll.pollId, other.userId, "note " + i);
        handlers.favour(server.state().addComment(poll.pollId, other.userId, "liked one"), other.userId);
        openFromCard();
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.setSelection(0); // from the top
        // The section header texts carry the counts 1 and 25; the 25 is the total, although only
        // 10 are loaded at first.
        waitFor(() -> shownTexts().contains("热门评论1条") && shownTexts().contains("最新评论25条"));
        assertEquals(1 + 10 + 1, list.getAdapter().getCount()); // hot, the 10 newest, the load-more footer
        // The hot comment is laid out above the newest plain one, and the first page runs from
        // note 25 down to note 16, so note 15 is not shown.
        assertTrue(row("liked one").getTop() < row("note 25").getTop());
        assertTrue(shownTexts().contains("note 25"));
        assertFalse(shownTexts().contains("note 15"));

        // At the end of the list, the finger pushes it up: the older comments are added after it.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        View swipe = screen.get().findViewById(R.id.swipe_layout);
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        // Once the older page arrives, the adapter holds the hot comment, all 25 latest and the
        // footer, which makes 27 items.
        waitFor(() -> list.getAdapter().getCount() == 1 + 25 + 1);
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor(() -> shownTexts().contains("note 1"));

        // Dragged back to the top by finger, the liked comment comes in on a row an unliked one used: it keeps its count.
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 700; y += 50) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 700, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Even on a reused row, the liked comment's favour count must be visible and read 1.
        assertEquals(View.VISIBLE, row("liked one").findViewById(R.id.txt_favour).getVisibility());
        assertEquals("1", ((TextView) row("liked one").findViewById(R.id.txt_favour)).getText().toString());
    }

    @Test
    public void addReplyAndLikeCommentsAndTheCardCountFollows() throws Exception {
        given("1390000032", false);
        server.state().addComment(poll.pollId, other.userId, "How much?");
        openFromCard();
        waitFor(() -> row("How much?") != null);

        // A comment of spaces only is sent first; the failure-toast check and the single comment
        // by me below show it was not posted.
        send("   ");
        shadowOf(Looper.getMainLooper()).idle();

        // Liking Other's comment raises its favour count to 1.
        row("How much?").findViewById(R.id.layout_favour).performClick();
        waitFor(() -> "1".equals(((TextView) row("How much?").findViewById(R.id.txt_favour)).getText().toString()));
        send("Looks good");
        waitFor(() -> row("Looks good") != null);
        // Only Looks good counts so far, because the blank text was not posted.
        assertEquals(1, commentsBy(me));
        assertFalse(ShadowToast.showedToast("发送评论失败")); // the blank one was not sent

        View menu = menuOf("How much?");
        // On another user's comment in a poll that is not mine, the menu hides delete.
        assertEquals(View.GONE, menu.findViewById(R.id.del).getVisibility());
        menu.findViewById(R.id.reply).performClick();
        // After tapping reply, the sent text becomes a reply: its comment text includes @Other,
        // and its txt_reply quotes the original after @Other and one more character.
        send("About 100");
        waitFor(() -> commentsBy(me) == 2);
        waitFor(() -> row("About 100") != null);
        assertTrue(((TextView) row("About 100").findViewById(R.id.txt_comment)).getText().toString().contains("@Other"));
        assertEquals("How much?", ((TextView) row("About 100").findViewById(R.id.txt_reply)).getText().toString()
                .replaceFirst("^@Other.", ""));

        // 3 counts How much?, Looks good and About 100.
        leaveAndSeeCount(3);
    }

    @Test
    public void ownCommentCanBeDeleted() throws Exception {
        given("1390000033", false);
        openFromCard();
        // With no comments yet, the screen shows the no_comment string.
        waitFor(() -> shownTexts().contains(main.getString(R.string.no_comment)));
        // Sent as the first comment on the poll, this causes the list to be fetched again.
        send("Mine"); // the first comment on the poll: the list is fetched again
        waitFor(() -> row("Mine") != null && shownTexts().contains("最新评论1条"));

        View menu = menuOf("Mine");
        // On my own comment, the menu hides reply but offers delete.
        assertEquals(View.GONE, menu.findViewById(R.id.reply).getVisibility());
        menu.findViewById(R.id.del).performClick();
        waitFor(() -> row("Mine") == null);
        assertEquals(0, commentsBy(me));
    }

    @Test
    public void onOnesOwnPollOthersCommentsCanBeDeletedRepliesToDeletedOnesSaySoAndLongTextIsRefused() throws Exception {
        given("1390000034", true);
        // Other replies to Gone, and Gone is then marked deleted directly in the state, so the
        // reply's quote must show the deleted-comment string instead of Gone's text.
        State.Comment gone = server.state().addComment(poll.pollId, other.userId, "Gone");
        handlers.reply(gone, other.userId, "Re gone");
        gone.deleted = true;
        server.state().addComment(poll.pollId, other.userId, "Spam");
        openFromCard();
        waitFor(() -> row("Re gone") != null && row("Spam") != null);
        assertEquals(main.getString(R.string.this_comment_has_been_mercilessly_deleted),
                ((TextView) row("Re gone").findViewById(R.id.txt_reply)).getText().toString());

        StringBuilder tooLong = new StringBuilder();
        // The text has 205 characters, and the expected toast carries 5, the amount by which 205
        // exceeds 200.
        for (int i = 0; i < 205; i++) tooLong.append('x');
        send(tooLong.toString());
        assertEquals("太长啦~ 请删掉5个字再发送", ShadowToast.getTextOfLatestToast());

        View menu = menuOf("Spam");
        // On my own poll, another user's comment offers both reply and delete.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.reply).getVisibility());
        menu.findViewById(R.id.del).performClick();
        waitFor(() -> row("Spam") == null);
        assertEquals(1, server.state().comments(poll.pollId).size());
        // No comment of mine exists, so the over-long text was refused before it was sent.
        assertEquals(0, commentsBy(me));
    }
}
