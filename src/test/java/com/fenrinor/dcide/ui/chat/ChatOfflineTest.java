/*
 * Queues three messages from Bob before Ann's app runs, then starts it, opens the session list and
 * Bob's conversation, and checks the messages' order and shown time.
 */
package com.fenrinor.dcide.ui.chat;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: messages sent to a signed-out user reach them when they sign in, in order, with their send times. */
@RunWith(RobolectricTestRunner.class)
public class ChatOfflineTest {
    @Test
    public void messagesSentWhileOfflineArriveAtSignIn() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000311", "secret", "Ann");
        State.Account bob = server.createAccount("13800000312", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        ChatPeer bobsClient = new ChatPeer(bob);
        // Taken just before the sends, as the time the rows are checked against.
        Date sent = new Date();
        for (String text : Arrays.asList("one", "two", "three")) bobsClient.send(ann.userId, text);
        Thread.sleep(500); // stored by the server before Ann signs in

        MainTabActivity main = AppTestSupport.startApp();
        // The session list, then Bob's conversation once its last message shows.
        ChatActivity chat = ChatSessionsTest.openSessionList(main);
        ListView sessions = chat.findViewById(R.id.chat_list);
        waitFor(() -> "three".equals(ChatSessionsTest.text(ChatSessionsTest.row(sessions, "Bob"), R.id.last_message)));
        ChatSessionsTest.tapRow(sessions, "Bob");
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> ChatExchangeTest.rowWith(list, "three") != null);
        // The messages are expected at child positions 1 to 3 in sending order; position 0 is not
        // one of them.
        assertEquals(Arrays.asList("one", "two", "three"), Arrays.asList(text(list, 1), text(list, 2), text(list, 3)));
        String shown = ((TextView) list.getChildAt(1).findViewById(R.id.last_msg_datetime)).getText().toString();
        // SimpleDateFormat's default pattern stops at minutes, so the shown time may be the sent
        // minute or the next: sent at 10:00:59.8 and stamped at 10:01:00.1, the row shows 10:01.
        // The shown text is the failure message.
        assertTrue(shown, shown.equals(new SimpleDateFormat().format(sent)) || shown.equals(new SimpleDateFormat().format(new Date(sent.getTime() + 60000))));
    }

    /**
     * Text of the message view in the given child row; the row must be laid out and hold that
     * view.
     */
    static String text(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.last_message)).getText().toString();
    }
}
