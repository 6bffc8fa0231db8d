/*
 * Marks each session in the session list fragment as blocked or not, based on the blocked-user
 * list returned for ChatSessionFragment's request. The results only apply when the code is 1.
 */
package com.fenrinor.dcide.ui.chat.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.model.UserSimpleInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ChatSessionBlockListener implements DataCallback {
    
    final ChatSessionFragment fragment;

    ChatSessionBlockListener(ChatSessionFragment myf) {
        fragment = myf;
    }
    
    public void handleBlockedUsers(int code, String errorMessage, List<UserSimpleInfo> blockedUsers) {
        if (code == 1) {
            // The user ids go into a set, so each session needs only one lookup, and the same user
            // listed twice counts once.
            Set<String> blockedUserIds = new HashSet<String>();
            for (UserSimpleInfo anUser : blockedUsers)
                blockedUserIds.add(anUser.getUserId());
            // Every session's flag is written in both directions, so a user who is no longer
            // blocked is cleared as well as newly blocked users set.
            for (int i = 0; i < fragment.chatSessions.size(); i++) {                
                if (blockedUserIds.contains(fragment.chatSessions.get(i).getUserId()))
                    fragment.chatSessions.get(i).setBlock(true);
                else
                    fragment.chatSessions.get(i).setBlock(false);
                // This refresh runs once for each session inside the loop, so an empty session
                // list triggers no refresh at all.
                fragment.sessionListAdapter.notifyDataSetChanged();
            }            
        }
    }
    
    public void onData(int code, String errorMessage, Object blockedUsers) {
        this.handleBlockedUsers(code, errorMessage, (List<UserSimpleInfo>)blockedUsers);
    }
}
