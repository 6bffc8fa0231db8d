/*
 * Exercises the resend mark with Bob on a ChatPeer. The first test cuts Ann's chat connection,
 * sends into the outage, lets a sign-in attempt end, restores the network and resends through the
 * confirm dialog; the second withholds Bob's receipt and checks that the row settles without the
 * mark.
 */
package com.fenrinor.dcide.ui.chat;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;

import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/**
 * Job 5: a message sent while the chat connection is down shows the resend mark; resending delivers it.
 * One delivered live whose receipt comes late shows none.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app's chat singletons outlive a test: the connection-drop test runs first

public class ChatResendTest {
    /**
     * Named to sort first, since the order annotation runs methods by name.
     */
    @Test
    public void failedSendShowsResendMarkAndResendDelivers() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000341", "secret", "Ann");
        State.Account bob = server.createAccount("13800000342", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        ChatPeer bobsClient = new ChatPeer(bob);
        MainTabActivity main = AppTestSupport.startApp();
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        ChatActivity chat = ChatExchangeTest.openConversation(main, bob);

        // The network drops Ann's chat connection and stays down.
        AppTestSupport.xmpp().dropConnections(ann.userId);
        // The app must see the drop before sending, so the message goes out while disconnected.
        waitFor(() -> !ChatManager.getInstance().isConnected());
        ChatExchangeTest.send(chat, "Are you there?");
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> ChatExchangeTest.rowWith(list, "Are you there?") != null
                && ChatExchangeTest.rowWith(list, "Are you there?").findViewById(R.id.iv_fail_resend).getVisibility() == View.VISIBLE);

        // A refresh tick falls inside the outage: it signs in to chat again, as the main tabs' timer does, and that
        // attempt (an AsyncTask on the serial executor) ends before the network returns.
        ChatManager.getInstance().syncSessions();
        // The serial executor runs its tasks one at a time in order, so this latch opens only
        // after the sign-in attempt queued before it has ended.
        CountDownLatch attemptEnded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(attemptEnded::countDown);
        waitFor(() -> attemptEnded.getCount() == 0);

        // The network comes back and the app signs in again by itself; then Ann taps the mark and confirms.
        AppTestSupport.xmpp().restoreConnections(ann.userId);
        // The long wait covers the app's own reconnection, which may take a refresh interval plus
        // Smack's delay.
        ChatExchangeTest.waitLong(() -> AppTestSupport.xmpp().isOnline(ann.userId) && ChatManager.getInstance().isConnected());
        ChatExchangeTest.rowWith(list, "Are you there?").findViewById(R.id.iv_fail_resend).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // btn_right is the dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Bob receiving the body shows the resend went out; next() runs the main looper meanwhile.
        assertEquals("Are you there?", bobsClient.next().getBody());
        // The row has settled only when both the resend mark and the sending progress are hidden.
        waitFor(() -> {
            View row = ChatExchangeTest.rowWith(list, "Are you there?");
            return row.findViewById(R.id.iv_fail_resend).getVisibility() != View.VISIBLE
                    && row.findViewById(R.id.progress_load).getVisibility() != View.VISIBLE;
        });
    }

    @Test
    public void liveDeliveryWithLateReceiptShowsNoResendMark() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000343", "secret", "Ann");
        State.Account bob = server.createAccount("13800000344", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        ChatPeer bobsClient = new ChatPeer(bob);
        // Done on Bob's signed-in connection, so Ann's message reaches him but no receipt goes
        // back.
        DeliveryReceiptManager.getInstanceFor(bobsClient.connection).disableAutoReceipts(); // Bob's receipt comes late
        MainTabActivity main = AppTestSupport.startApp();
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        ChatActivity chat = ChatExchangeTest.openConversation(main, bob);

        ChatExchangeTest.send(chat, "Got a minute?");
        // The message has reached Bob live before the row is checked, so a resend mark would be
        // wrong.
        assertEquals("Got a minute?", bobsClient.next().getBody());
        // With no receipt the app asks the server whether the message reached it; the answer settles the row.
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> ChatExchangeTest.rowWith(list, "Got a minute?") != null
                && ChatExchangeTest.rowWith(list, "Got a minute?").findViewById(R.id.progress_load).getVisibility() != View.VISIBLE);
        // Checked after the progress has gone, so the row is in its final state.
        assertNotEquals(View.VISIBLE, ChatExchangeTest.rowWith(list, "Got a minute?").findViewById(R.id.iv_fail_resend).getVisibility());
    }
}
