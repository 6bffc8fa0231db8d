/*
 * Sends the typed text when the send button is clicked, after hiding the soft keyboard.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SendClickListener implements View.OnClickListener {

    final ChattingFragment fragment;
    final EditText input;

    SendClickListener(ChattingFragment myf, EditText msgInput) {
        fragment = myf;
        input = msgInput;
    }

    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // For a blocked peer, the unblock request is only started here; the message is sent right
        // away without waiting for UnblockResultListener. In both branches the text is sent as-is,
        // even when empty, and the input is then cleared.
        if (fragment.userInfo.getBlock()) {
            fragment.unBlock();
            fragment.sendMessage(fragment.userInfo.getUserId(), input.getText().toString());
            input.getText().clear();
        } else {
            fragment.sendMessage(fragment.userInfo.getUserId(), input.getText().toString());
            input.getText().clear();
        }
    }
}
