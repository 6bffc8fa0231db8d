/*
 * Handles the response to a follow request for one follower row: status 1 shows a tip, sets that
 * follower's follow_eachother flag to "1", raises a count by one through CountUpdater and redraws
 * the list.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.model.FollowersResponse;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;

class FollowCallback implements DataCallback {
    final FollowersFragment fragment;
    final FollowersResponse.Followers followers;

    FollowCallback(FollowersFragment followersFragment, FollowersResponse.Followers followers) {
        this.fragment = followersFragment;
        this.followers = followers;
    }

    @Override
    public void onData(int status, String msg, Object data) {
        if (status == 1) {
            CircleTips.showTransportTips(R.drawable.fox, R.string.followed);
            followers.setFollow_eachother("1");
            new CountUpdater().updateCount(fragment.getActivity(), 2, 1);
            fragment.adapter.notifyDataSetChanged();
        } else if (status == 312) {
            CircleTips.showTransportTips(R.drawable.fox, R.string.followed);
            followers.setFollow_eachother("1");

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
