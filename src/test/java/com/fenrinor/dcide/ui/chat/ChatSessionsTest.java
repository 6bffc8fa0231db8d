/*
 * Drives the chat session list through Robolectric against a replacement server. Each test creates
 * accounts, saves a login for the first, starts the main tab activity and waits until that user is
 * online on the chat server. Other accounts then send messages through ChatPeer, and the list is
 * opened from the profile tab. Rows are found by laying the ListView out at a fixed size and
 * matching the nickname text. The main looper is idled after clicks so queued work runs before
 * assertions. One test counts the handlers held by AppContext's static MessageCenter through
 * reflection.
 */
package com.fenrinor.dcide.ui.chat;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.chat.controller.ChatSessionFragment;
import com.fenrinor.dcide.util.BottomPopupWindow;
import com.fenrinor.dcide.util.CommonDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the session list with the newest message and unread count of each conversation; delete one, clear another. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionsTest {
    /**
     * Two messages from Bob and one from Cat give different unread counts, 2 and 1, and make b2
     * rather than b1 Bob's newest message.
     */
    @Test
    public void sessionListShowsConversationsAndDeletesAndClears() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000321", "secret", "Ann");
        State.Account bob = server.createAccount("13800000322", "secret", "Bob");
        State.Account cat = server.createAccount("13800000323", "secret", "Cat");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        // Waits for the chat login so the messages sent next reach a connected client.
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        ChatPeer bobsClient = new ChatPeer(bob);
        bobsClient.send(ann.userId, "b1");
        bobsClient.send(ann.userId, "b2");
        new ChatPeer(cat).send(ann.userId, "c1");

        ChatActivity chat = openSessionList(main);
        ListView list = chat.findViewById(R.id.chat_list);
        // The condition covers both senders. Cat's row appearing alone would not show that Bob's
        // second message was handled, so Bob's last-message text must also read b2.
        waitFor(() -> row(list, "Cat") != null && "b2".equals(text(row(list, "Bob"), R.id.last_message)));
        assertEquals("2", text(row(list, "Bob"), R.id.unread_count));
        assertEquals("c1", text(row(list, "Cat"), R.id.last_message));
        assertEquals("1", text(row(list, "Cat"), R.id.unread_count));

        // Long press on Cat's row, then "delete".
        int catPos = list.getPositionForView(row(list, "Cat"));
        // The long-click listener is called directly, with the row's position as both position and
        // id. The confirm popup it opens is reached through BottomPopupWindow's static root view.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, "Cat"), catPos, catPos);
        BottomPopupWindow.getRootView().findViewById(R.id.bt_yes).performClick();
        // Runs the work the delete queued on the main thread before the row is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(row(list, "Cat"));

        // Bob's conversation: clear its history from the menu.
        tapRow(list, "Bob");
        // After a row is tapped, the chat_list id holds message rows, which
        // ChatExchangeTest.rowWith searches by text.
        ListView messages = chat.findViewById(R.id.chat_list);
        waitFor(() -> ChatExchangeTest.rowWith(messages, "b2") != null);
        // The settings button opens a confirm dialog whose content view is a static field on
        // CommonDialog. Its yes button clears the history.
        chat.findViewById(R.id.btn_set).performClick();
        CommonDialog.contentView.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ChatExchangeTest.rowWith(messages, "b1"));

        // Back to the list, read again from storage: both conversations are gone.
        chat.findViewById(R.id.imgbtn_back_chat_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again after going back. Both rows being absent shows that the
        // delete and the clear both reached storage.
        ListView sessions = chat.findViewById(R.id.chat_list);
        assertNull(row(sessions, "Bob"));
        assertNull(row(sessions, "Cat"));
    }

    /** With one conversation open while the other contact writes, each reply stays in its own conversation. */
    @Test
    public void eachReplyStaysInItsOwnConversation() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000324", "secret", "Ann");
        State.Account bob = server.createAccount("13800000325", "secret", "Bob");
        State.Account cat = server.createAccount("13800000326", "secret", "Cat");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        ChatPeer bobsClient = new ChatPeer(bob);
        ChatPeer catsClient = new ChatPeer(cat);
        bobsClient.send(ann.userId, "b1");
        catsClient.send(ann.userId, "c1");
        ChatActivity chat = openSessionList(main);
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> row(list, "Bob") != null && row(list, "Cat") != null);

        // One conversation is open while the other contact writes. The reply must become the last
        // message of the open row, and the incoming text the last message of the other row.
        ListView after = replyWhileOtherWrites(chat, "Bob", bobsClient, catsClient, ann.userId, "c2");
        assertEquals("to Bob", text(row(after, "Bob"), R.id.last_message));
        assertEquals("c2", text(row(after, "Cat"), R.id.last_message));
        // The roles swap: Cat's conversation is open while Bob writes b2.
        after = replyWhileOtherWrites(chat, "Cat", catsClient, bobsClient, ann.userId, "b2");
        assertEquals("to Cat", text(row(after, "Cat"), R.id.last_message));
        assertEquals("b2", text(row(after, "Bob"), R.id.last_message));
    }

    @Test
    public void theSessionListKeepsOneMessageHandlerAfterARefreshAndAConversation() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000327", "secret", "Ann");
        State.Account bob = server.createAccount("13800000328", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        MainTabActivity main = AppTestSupport.startApp();
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        new ChatPeer(bob).send(ann.userId, "b1");
        // Counted before the session list opens, so only handlers added by chat screens change the
        // count. A duplicate registration or a missing one gives a result other than one more.
        int before = chatScreenHandlers();
        ChatActivity chat = openSessionList(main);
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> row(list, "Bob") != null);

        ((ChatSessionFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chatreplace)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tapRow(list, "Bob");
        chat.findViewById(R.id.imgbtn_back_chat_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, chatScreenHandlers());
    }

    /** The handlers of chat screens that the message center holds. */
    private static int chatScreenHandlers() throws Exception {
        // The list is private, so it is read by reflection. A handler counts when its class is in
        // ChatSessionFragment's package, and the long count is cast to int.
        Field handlers = AppContext.MessageCenter.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        return (int) ((List<?>) handlers.get(AppContext.getMessageCenter())).stream()
                .filter(h -> h.getClass().getPackage().equals(ChatSessionFragment.class.getPackage())).count();
    }

    /** Opens {@code name}'s conversation; the other contact writes {@code otherText}; replies and goes back to the list, which it returns. */
    private static ListView replyWhileOtherWrites(ChatActivity chat, String name, ChatPeer peer, ChatPeer other, String me, String otherText) throws Exception {
        ListView list = chat.findViewById(R.id.chat_list);
        tapRow(list, name);
        other.send(me, otherText);
        // Waits until ChatManager records the other contact's text as some session's last message,
        // so it has arrived before the reply is sent.
        waitFor(() -> ChatManager.getInstance().getChatSessions().stream().anyMatch(s -> otherText.equals(s.getLastMsgContent())));
        ChatExchangeTest.send(chat, "to " + name);
        // The contact's client must receive exactly the reply as its next message.
        assertEquals("to " + name, peer.next().getBody());
        chat.findViewById(R.id.imgbtn_back_chat_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return chat.findViewById(R.id.chat_list);
    }

    /** Ann's own profile tab, then its chat button: the session list. */
    static ChatActivity openSessionList(MainTabActivity main) throws Exception {
        // The chat button may not exist until the profile page has loaded. It is therefore clicked
        // inside the waited condition, which repeats until an activity start is recorded.
        main.findViewById(R.id.home_right).performClick();
        waitFor(() -> {
            View chatButton = main.findViewById(R.id.btn_chat);
            if (chatButton != null) chatButton.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity consumes the recorded intent, which AppTestSupport.launch starts
        // as the ChatActivity.
        return AppTestSupport.launch(ChatActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Taps the session row of this name. */
    static void tapRow(ListView list, String name) {
        int pos = list.getPositionForView(row(list, name));
        list.performItemClick(row(list, name), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown session row whose name starts with this, or null. */
    static View row(ListView list, String name) {
        // Measures and lays the list out at 480 by 2000 pixels on every call, so only children
        // produced by this layout are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.user_nickname);
            // A row matches when its nickname starts with the name. Rows without a nickname view
            // are skipped.
            if (t != null && t.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View row, int id) {
        // A missing row gives null, so callers can assert on the result without checking first.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
