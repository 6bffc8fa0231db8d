/*
 * Ends pull-to-refresh states on VoteHistoryFragment's list: message 0 resets the header, message
 * 1 hides the footer, and any other what value is ignored.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class VoteRefreshHandler extends Handler {

    final VoteHistoryFragment fragment;

    VoteRefreshHandler(VoteHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                fragment.refreshListView.resetHeader();
                break;

            case 1:

                fragment.refreshListView.hideFooter();
                break;

            default:
                break;
        }
    }
}
