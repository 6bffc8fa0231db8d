/*
 * Handles the block/unblock action in the chat settings dialog, switching on the chatting user's
 * current block flag.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.view.View;

import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.util.CommonDialog;

class BlockClickListener implements View.OnClickListener {

    final ChattingFragment fragment;
    final CommonDialog dialog;

    BlockClickListener(ChattingFragment myf, CommonDialog d) {
        fragment = myf;
        dialog = d;
    }
    @Override
    public void onClick(View v) {
        // Blocking is asynchronous: the dialog stays open until BlockResultListener sees success.
        // Unblocking dismisses the dialog at once, without waiting for the result.
        if (!fragment.userInfo.getBlock()) {
            ChatManager.getInstance().handleBlockUser(fragment.userInfo, new BlockResultListener(this));
        } else {
            fragment.unBlock();
            dialog.dismiss();
        }
    }
}
