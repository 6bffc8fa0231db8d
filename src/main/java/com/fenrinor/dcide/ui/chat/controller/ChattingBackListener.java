/*
 * Leaves a conversation. It computes the session id from the logged-in user's id and the peer's
 * id, resets that session's new-message count, hides the keyboard, and then goes back.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.util.KeyboardUtil;

class ChattingBackListener implements View.OnClickListener {
    final ChattingFragment fragment;

    ChattingBackListener(ChattingFragment myf) {
        fragment = myf;
    }
    @Override
    public void onClick(View v) {
        // The id comes from getSessionId2 with both user ids, not from the fragment's stored
        // sessionId.
        int sessionId = ChatManager.getInstance().getSessionId2(AppContext.getInstance().getUserInfo().getUserId(),
                fragment.userInfo.getUserId());
        ChatManager.getInstance().clearNewMsgCount(sessionId);
        KeyboardUtil.hideKeyboard(fragment.getActivity(), fragment.fragmentlayout);
        fragment.getActivity().onBackPressed();
    }
}
