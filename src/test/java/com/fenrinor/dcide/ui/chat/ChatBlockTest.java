/*
 * Blocks and unblocks Bob through the conversation's settings dialog while Bob's own Smack client
 * sends Ann a message in each state.
 */
package com.fenrinor.dcide.ui.chat;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.util.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: blocking a user from the conversation keeps their messages away; unblocking lets them through again. */
@RunWith(RobolectricTestRunner.class)
public class ChatBlockTest {
    @Test
    public void blockedUsersMessagesDoNotArriveUntilUnblocked() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000331", "secret", "Ann");
        State.Account bob = server.createAccount("13800000332", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        ChatPeer bobsClient = new ChatPeer(bob);
        MainTabActivity main = AppTestSupport.startApp();
        // Waits for the app's own chat sign-in, which happens in the background after start-up.
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        ChatActivity chat = ChatExchangeTest.openConversation(main, bob);
        TextView title = chat.findViewById(R.id.tv_item_chat_navigation);
        // The title fills in with Bob's name once the conversation has loaded; the block checks
        // compare against it.
        waitFor(() -> title.getText().toString().equals("Bob"));

        chat.findViewById(R.id.btn_set).performClick();
        // The dialog's first action toggles blocking: this tap blocks, the same tap below
        // unblocks.
        CommonDialog.contentView.findViewById(R.id.action1).performClick();
        // The title changes to its blocked form and the tip line appears.
        waitFor(() -> title.getText().toString().equals("Bob(已屏蔽)"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.txt_tip).getVisibility());
        bobsClient.send(ann.userId, "Can you hear me?");

        chat.findViewById(R.id.btn_set).performClick();
        CommonDialog.contentView.findViewById(R.id.action1).performClick();
        waitFor(() -> title.getText().toString().equals("Bob"));
        bobsClient.send(ann.userId, "And now?");
        ListView list = chat.findViewById(R.id.chat_list);
        // Bob sends both over one connection, so once the later message shows the earlier one has
        // had its chance; its absence then means it was kept out.
        waitFor(() -> ChatExchangeTest.rowWith(list, "And now?") != null);
        assertNull(ChatExchangeTest.rowWith(list, "Can you hear me?"));
    }
}
