/*
 * Resets the header and hides the footer of FollowPollFragment's list on message 0, and ignores
 * other what values. PollListCallback posts this message 500 ms after each result.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {
    final FollowPollFragment fragment;

    PollHandler(FollowPollFragment fragment) {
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
