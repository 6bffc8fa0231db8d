/*
 * Handler for FollowersFragment's refresh list: message 0 resets the pull-down header, 1 hides the
 * load-more footer, and any other code resets both.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class FollowersHandler extends Handler {
    final FollowersFragment fragment;

    FollowersHandler(FollowersFragment followersFragment) {
        super();
        this.fragment = followersFragment;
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
            // Case 2 has no break, so after popping the back stack it falls through and also
            // resets the header and footer.
            case 2:
                fragment.popBackStack();
            default:
                fragment.refreshListView.resetHeader();
                fragment.refreshListView.hideFooter();
                break;
        }
    }
}
