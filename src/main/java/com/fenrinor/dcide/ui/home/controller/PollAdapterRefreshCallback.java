/*
 * On a retcode 1 result, redraws FollowPollFragment's list adapter. The data is ignored, and any
 * other code does nothing.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.business.DataCallback;

class PollAdapterRefreshCallback implements DataCallback{
    final FollowPollFragment fragment;

    PollAdapterRefreshCallback(FollowPollFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onData(int retcode, String errDesc, Object data) {
        if (retcode == 1) {
            fragment.mAdapter_ListGroup.notifyDataSetChanged();
        }
    }
}
