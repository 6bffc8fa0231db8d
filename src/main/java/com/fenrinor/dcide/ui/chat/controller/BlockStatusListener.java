/*
 * Sets the chatting user's block flag from the server's list of blocked users, then redraws the
 * title and tip through updatetxtTitle.
 */
package com.fenrinor.dcide.ui.chat.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.UserSimpleInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class BlockStatusListener implements DataCallback {

    final ChattingFragment fragment;

    BlockStatusListener(ChattingFragment myf) {
        fragment = myf;
    }

    public void handleBlockResult(int code, String errorMessage, List<UserSimpleInfo> blockedUsers) {
        if (code == 1) {
            // The ids are collected into a set so the membership check is one lookup; for example,
            // if the list holds users "a" and "b" and the peer is "b", the flag becomes true. An
            // empty list clears the flag.
            Set<String> blocks = new HashSet<String>();
            for (UserSimpleInfo anUser : blockedUsers)
                blocks.add(anUser.getUserId());
            fragment.userInfo.setBlock(blocks.contains(fragment.userInfo.getUserId()));
            fragment.updatetxtTitle(fragment.fragmentlayout);
        }
    }

    @Override
    public void onData(int code, String errorMessage, Object blockedUsers) {
        // The result object is cast without a check, so the callback must deliver a List of
        // UserSimpleInfo.
        this.handleBlockResult(code, errorMessage, (List<UserSimpleInfo>) blockedUsers);
    }
}
