/*
 * Chat scenarios between Ann in the app and Bob on a ChatPeer, plus helpers the other chat tests
 * share. openConversation goes through Bob's profile to a ChatActivity, send types and taps as the
 * user would, and rowWith lays the message list out to find a shown row.
 */
package com.fenrinor.dcide.ui.chat;

import static com.fenrinor.dcide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.dcide.AppTestSupport;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.server.ReplacementServer;
import com.fenrinor.dcide.server.State;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.profile.controller.ProfileOthersActivity;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: two signed-in users chat; the app is Ann's, Bob uses a plain XMPP client. */
@RunWith(RobolectricTestRunner.class)
public class ChatExchangeTest {
    @Test
    public void messagesGoBothWaysAndTheUnreadDotShows() throws Exception {
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000301", "secret", "Ann");
        State.Account bob = server.createAccount("13800000302", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        ChatPeer bobsClient = new ChatPeer(bob);

        MainTabActivity main = AppTestSupport.startApp();
        // Bob sends only once the app's chat session is online.
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));
        bobsClient.send(ann.userId, "Hi Ann");
        // The unread dot comes with the main tabs' periodic refresh, so the long wait is used.
        waitLong(() -> main.findViewById(R.id.image_chat_tips).getVisibility() == View.VISIBLE);

        ChatActivity chat = openConversation(main, bob);
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> rowWith(list, "Hi Ann") != null);

        send(chat, "Hello Bob");
        Message got = bobsClient.next();
        assertEquals("Hello Bob", got.getBody());
        // The app signs in with Ann's user id at the replacement's host, under the Smack resource.
        assertEquals(ann.userId + "@127.0.0.1/Smack", got.getFrom());
        // Bob's client sends the receipt: the sending mark goes away.
        waitFor(() -> rowWith(list, "Hello Bob") != null
                && rowWith(list, "Hello Bob").findViewById(R.id.progress_load).getVisibility() != View.VISIBLE);

        bobsClient.send(ann.userId, "How are you?");
        waitFor(() -> rowWith(list, "How are you?") != null);
        // The title need only start with Bob's name; anything after it is allowed.
        assertTrue(((TextView) chat.findViewById(R.id.tv_item_chat_navigation)).getText().toString().startsWith("Bob"));
    }

    @Test
    public void sendDeliversWhileNoViewHasFocus() throws Exception {
        // Tapping Send with no focused view on the screen still sends the typed message.
        ReplacementServer server = AppTestSupport.server();
        State.Account ann = server.createAccount("13800000351", "secret", "Ann");
        State.Account bob = server.createAccount("13800000352", "secret", "Bob");
        AppTestSupport.saveLogin(ann, ann.accessToken);
        ChatPeer bobsClient = new ChatPeer(bob);
        MainTabActivity main = AppTestSupport.startApp();
        waitFor(() -> AppTestSupport.xmpp().isOnline(ann.userId));

        ChatActivity chat = openConversation(main, bob);
        EditText input = chat.findViewById(R.id.txt_message);
        input.setText("No focus");
        // Focus is cleared on the field and on the activity as its shadow reports it, so nothing
        // is focused when Send is tapped.
        input.clearFocus();
        shadowOf(chat).setCurrentFocus(null);
        chat.findViewById(R.id.btn_send).performClick();
        // next() runs the main looper while it waits, which lets the click's work finish.
        assertEquals("No focus", bobsClient.next().getBody());
        ListView list = chat.findViewById(R.id.chat_list);
        waitFor(() -> rowWith(list, "No focus") != null);
    }

    /** Opens the user's profile (as a tap on their name does) and taps its chat button. */
    static ChatActivity openConversation(MainTabActivity main, State.Account user) throws Exception {
        SettingsNavigator.openUserProfile(main, user.userId, user.userName, "", 1);
        // Under Robolectric the navigator only records the started intent; the profile is built
        // from it here.
        ProfileOthersActivity profile = AppTestSupport.launch(ProfileOthersActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> {
            // The tap is repeated each round until it starts an activity, as it may not do so at
            // first; peek leaves the intent queued for the launch below.
            profile.findViewById(R.id.btn_chat).performClick();
            return shadowOf(profile).peekNextStartedActivity() != null;
        });
        return AppTestSupport.launch(ChatActivity.class, shadowOf(profile).getNextStartedActivity());
    }

    /** Types into the input field and taps "send". */
    static void send(ChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.txt_message);
        // Focus goes to the field first, as a real tap would give it, before the text is set and
        // Send is tapped.
        shadowOf(chat).setCurrentFocus(input); // the tap into the input field
        input.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** The shown message row with this text, or null. */
    static View rowWith(ListView list, String text) {
        // The list has no child rows until measured and laid out, here at 480 by 2000 pixels; only
        // rows fitting that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a last_message view are skipped; the first row whose text matches
            // exactly is returned.
            TextView t = list.getChildAt(i).findViewById(R.id.last_message);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** As waitFor, for what the main tabs' 30 s refresh brings: up to 90 s, one interval and Smack's reconnection delay under load. */
    static void waitLong(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(condition, 90000);
    }
}
