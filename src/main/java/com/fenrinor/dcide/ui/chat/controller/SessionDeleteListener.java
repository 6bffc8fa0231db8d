/*
 * Deletes a session when the adapter reports an item action: it clears the session's history,
 * removes the session from the list and refreshes the adapter.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.ui.common.adapter.ItemActionListener;

class SessionDeleteListener implements ItemActionListener {

    final ChatSessionFragment fragment;

    SessionDeleteListener(ChatSessionFragment myf) {
        fragment = myf;
    }


    public void onItemAction(View view, int commandId) {
        // Unlike the long-press path, commandId is used directly as the chatSessions index, with
        // no offset.
        ChatSession aSession = fragment.chatSessions.get(commandId);
        ChatManager.getInstance().clearChatHistory(aSession.getSessionId());
        fragment.chatSessions.remove(commandId);
        fragment.sessionListAdapter.notifyDataSetChanged();
    }
}
