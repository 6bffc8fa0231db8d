/*
 * Resets the header and hides the footer of LastFragment's list when message 0 arrives, and
 * ignores any other what value. LastPollListCallback posts this message 500 ms after its results.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Handler;
import android.os.Message;

class LastPollHandler extends Handler {
    final LastFragment fragment;

    LastPollHandler(LastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:{
                fragment.listView.resetHeader();
                fragment.listView.hideFooter();}
            break;
        }
    }
}
