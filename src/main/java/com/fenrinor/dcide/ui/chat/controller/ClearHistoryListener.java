/*
 * Clears the conversation from the settings dialog. It deletes the stored history through
 * ChatManager, empties the in-memory message list, refreshes the adapter, and closes the dialog,
 * so the screen matches the cleared store.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.util.CommonDialog;

class ClearHistoryListener implements View.OnClickListener {

    final ChattingFragment fragment;
    final CommonDialog dialog;

    ClearHistoryListener(ChattingFragment myf, CommonDialog d) {
        fragment = myf;
        dialog = d;
    }

    public void onClick(View v) {
        ChatManager.getInstance().clearChatHistory(fragment.sessionId);
        fragment.chatMessages.clear();
        fragment.msgListAdapter.notifyDataSetChanged();
        dialog.dismiss();

    }
}
