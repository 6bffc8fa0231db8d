/*
 * Handles message 0, sent by TrendDataCallback, by resetting the list's pull header and hiding its
 * footer; other message codes are ignored.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Handler;
import android.os.Message;

class TrendHandler extends Handler {
    final TrendFragment fragment;

    TrendHandler(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.fragment.listView.resetHeader();
            this.fragment.listView.hideFooter();
        }
    }
}
