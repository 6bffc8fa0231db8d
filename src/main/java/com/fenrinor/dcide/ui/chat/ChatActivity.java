/*
 * Hosts one chat screen and picks its fragment from the "user_info" extra. When that user is the
 * logged-in user, it shows the session list. For any other user, it opens a conversation with
 * them. Either fragment receives the same extras bundle as its arguments and is placed into the
 * chatreplace container.
 */
package com.fenrinor.dcide.ui.chat;

import android.content.Intent;
import android.os.Bundle;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseActivity;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.chat.controller.ChatSessionFragment;
import com.fenrinor.dcide.ui.chat.controller.ChattingFragment;

public class ChatActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_session);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // The activity assumes the intent carries extras with a serialized user under "user_info";
        // both branches below read it.
        UserSimpleInfo info = (UserSimpleInfo)data.getSerializable("user_info");
        // The two user ids are compared with equals, so the same id string in different objects
        // still opens the session list.
        if (info.getUserId().equals(AppContext.getInstance().getUserInfo().getUserId())){
            ChatSessionFragment sessionFragment = new ChatSessionFragment();
            sessionFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().replace(R.id.chatreplace, sessionFragment).commit();
        } else {
            ChattingFragment chattingFragment = new ChattingFragment();
            data.putInt("session_id",data.getInt("session_id"));
            chattingFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().replace(R.id.chatreplace, chattingFragment).commit();
        }
    }
}
