/*
 * Confirms deletion of a session from the long-press popup. It closes the popup, clears that
 * session's history in ChatManager, removes the session from the list and refreshes the adapter.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.util.BottomPopupWindow;

class DeleteConfirmListener implements View.OnClickListener {

    final SessionLongClickListener longClickListener;
    final BottomPopupWindow dialog;
    final int position;

    DeleteConfirmListener(SessionLongClickListener myf, BottomPopupWindow d, int pos) {
        longClickListener = myf;
        dialog = d;
        position = pos;

    }

    public void onClick(View v) {
        dialog.dismiss();
        // The list position is one ahead of the chatSessions index, so a long press at position 1
        // deletes element 0; position 0 would give index -1.
        ChatSession aSession = longClickListener.fragment.chatSessions.get(position - 1);
        ChatManager.getInstance().clearChatHistory(aSession.getSessionId());
        longClickListener.fragment.chatSessions.remove(position - 1);
        longClickListener.fragment.sessionListAdapter.notifyDataSetChanged();

    }
}
