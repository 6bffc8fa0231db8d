package com.fenrinor.dcide.ui.chat.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.model.ChatMessage;
import com.fenrinor.dcide.model.ChatSession;

/**
 * Applies chat events to the fragment's message list. Code 104 inserts or updates a message, 105
 * only replaces an existing one, and 108 moves it to the end.
 */
class ChattingMessageHandler extends Handler {
    final ChattingFragment fragment;

    ChattingMessageHandler(ChattingFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message must carry a "session" entry, whatever its code. The fragment's sessionId
        // is taken only from a message of this conversation.
        Bundle b = msg.getData();
        ChatSession session = (ChatSession) b.getSerializable("session");

        switch (msg.what) {
            case 104:
                ChattingFragment.logger.debug("Chatting Room:CHAT_MESSAGE_RECEIVED");

                ChatMessage chatMessage = (ChatMessage) b.getSerializable("message");
                String hostUserId = chatMessage.getHostUserId();
                String fromUserId = chatMessage.getFromUserId();
                String toUserId = chatMessage.getToUserId();

                // A message is kept only if the host sent it to this fragment's user, or if this
                // fragment's user sent it to the host.
                if (!(hostUserId.equals(fromUserId) && fragment.userInfo.getUserId().equals(toUserId)) && !(hostUserId.equals(toUserId) && fromUserId.equals(fragment.userInfo.getUserId()))) {
                    //Ignore messages that don't belong to the conversation shown in this window
                    break;
                }
                fragment.sessionId = session.getSessionId();

                boolean notExist = true;

                // Matching is by key. An existing entry is replaced in place and keeps its
                // position; only a new key is appended.
                for (int i = 0; i < fragment.chatMessages.size(); i++) {
                    ChatMessage m = fragment.chatMessages.get(i);
                    if (m.getKey().equals(chatMessage.getKey())) {
                        fragment.chatMessages.set(i, chatMessage);
                        notExist = false;
                        break;
                    }
                }

                //If not replace any item in list, then insert this message to list.
                if (notExist) {
                    fragment.chatMessages.add(chatMessage);
                }

                fragment.msgListAdapter.notifyDataSetChanged();
                // Scrolls to the last row after every change.
                fragment.listView.setSelection(fragment.listView.getCount() - 1);

                break;

            case 105:
                ChattingFragment.logger.debug("Chatting Room:CHAT_MESSAGE_CHANGED");

                ChatMessage chatMsg = (ChatMessage) b.getSerializable("message");
                // Only replaces. An unknown key adds nothing, yet the list is still refreshed.
                for (int i = 0; i < fragment.chatMessages.size(); i++) {
                    ChatMessage m = fragment.chatMessages.get(i);
                    if (m.getKey().equals(chatMsg.getKey())) {
                        fragment.chatMessages.set(i, chatMsg);
                        break;
                    }
                }

                fragment.msgListAdapter.notifyDataSetChanged();
                fragment.listView.setSelection(fragment.listView.getCount() - 1);

                break;

            case 108:
                ChattingFragment.logger.debug("Chatting Room:CHAT_MESSAGE_REPLACE");

                ChatMessage chatMsg1 = (ChatMessage) b.getSerializable("message");
                // Unlike 105, the matching entry is removed and the new one appended, so a
                // replaced message moves to the bottom. An unknown key is simply appended.
                for (int i = 0; i < fragment.chatMessages.size(); i++) {
                    ChatMessage m = fragment.chatMessages.get(i);
                    if (m.getKey().equals(chatMsg1.getKey())) {
                        fragment.chatMessages.remove(i);
                        break;
                    }
                }
                fragment.chatMessages.add(chatMsg1);
                fragment.msgListAdapter.notifyDataSetChanged();
                fragment.listView.setSelection(fragment.listView.getCount() - 1);

                break;
        }
    }
}
