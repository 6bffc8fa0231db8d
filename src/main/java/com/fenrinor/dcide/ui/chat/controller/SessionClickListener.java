package com.fenrinor.dcide.ui.chat.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class SessionClickListener implements AdapterView.OnItemClickListener {
    final ChatSessionFragment fragment;

    SessionClickListener(ChatSessionFragment myf) {
        fragment = myf;
    }

    /**
     * Opens the conversation for the tapped session, replacing this fragment in R.id.chatreplace.
     */
    public void onItemClick(AdapterView<?> parent, View v, final int pos, long id) {

        v = fragment.listView.findViewById(R.id.unread_count);
        v.setVisibility(View.INVISIBLE);
        Bundle data = new Bundle();
        // pos is offset by one, so pos 1 is chatSessions index 0.
        ChatSession mSession = fragment.chatSessions.get(pos - 1);
        // The user info, including the block flag, is rebuilt from the session's fields to become
        // ChattingFragment's arguments.
        UserSimpleInfo info = new UserSimpleInfo();
        info.setUserId(mSession.getUserId());
        info.setUserName(mSession.getUserNickName());
        info.setGender(mSession.getGender());
        info.setBlock(mSession.getBlock());
        info.setProfilePicId(mSession.getUserProfilePictureId());

        data.putSerializable("user_info", info);
        data.putInt("session_id", fragment.chatSessions.get(pos - 1).getSessionId());

        ChattingFragment fragment2 = new ChattingFragment();
        fragment2.setArguments(data);
        SettingsNavigator.replaceFragment(fragment.getActivity(), fragment2, R.id.chatreplace);

    }
}
