/*
 * Applies pushed session updates to ChatSessionFragment's list. Both handled message codes match
 * on session id.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.model.ChatSession;

class SessionMessageHandler extends Handler {

    final ChatSessionFragment fragment;

    SessionMessageHandler(ChatSessionFragment myf) {
        fragment = myf;
    }

    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        ChatSession aSession = null;
        switch (msg.what) {
            // Code 105 only replaces a session that is already in the list; an unknown session is
            // ignored, though the adapter is still refreshed.
            case 105:
                ChatSessionFragment.logger.debug("Chatting Room:CHAT_MESSAGE_CHANGED");
                aSession = (ChatSession) bundle.getSerializable("session");
                for (int i = 0; i < fragment.chatSessions.size(); i++)
                    if (fragment.chatSessions.get(i).getSessionId() == aSession.getSessionId()) {
                        fragment.chatSessions.set(i, aSession);
                        break;
                    }
                fragment.sessionListAdapter.notifyDataSetChanged();
                break;
            // Code 104 replaces a session with the same id or appends it at the end, so a new
            // conversation appears in the list. Any other code is ignored.
            case 104:
                ChatSessionFragment.logger.debug("Session List:CHAT_MESSAGE_RECEIVED");
                aSession = (ChatSession) bundle.getSerializable("session");
                boolean needInsert = true;
                for (int i = 0; i < fragment.chatSessions.size(); i++)
                    if (fragment.chatSessions.get(i).getSessionId() == aSession.getSessionId()) {
                        fragment.chatSessions.set(i, aSession);
                        needInsert = false;
                        break;
                    }
                if (needInsert) fragment.chatSessions.add(aSession);
                fragment.sessionListAdapter.notifyDataSetChanged();
                break;
        }

    }
}
