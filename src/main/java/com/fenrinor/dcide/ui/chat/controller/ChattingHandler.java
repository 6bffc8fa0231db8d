/*
 * Runs on the handler of ChattingFragment's pull-down refresh and returns the list's header and
 * footer to idle, whatever message arrives.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.os.Handler;
import android.os.Message;

class ChattingHandler extends Handler {

    final ChattingFragment fragment;

    ChattingHandler(ChattingFragment myf) {
        fragment = myf;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.listView.resetHeader();
        fragment.listView.hideFooter();
    }
}
