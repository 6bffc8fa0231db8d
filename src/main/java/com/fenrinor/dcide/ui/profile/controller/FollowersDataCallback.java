/*
 * Handles a page of followers for FollowersFragment, tied to the "top" or "bottom" direction that
 * asked for it. A failure, a null list, an empty page or a zero total schedules message 0 on the
 * fragment's handler after 2 seconds. Otherwise the follower count is updated and the page goes to
 * showTop or ShowBottom.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.FollowersResponse;

class FollowersDataCallback implements DataCallback {
    final FollowersFragment fragment;
    final String direction;

    FollowersDataCallback(FollowersFragment followersFragment, String direction) {
        this.fragment = followersFragment;
        this.direction = direction;
    }

    @Override
    public void onData(int status, String func, Object data) {
        // The cast runs before the status check, so data must be a FollowersResponse or null even
        // when the request failed.
        FollowersResponse response = (FollowersResponse) data;
        if (status == 1 && response.followers != null) {
            // An empty page with a non-zero total still goes on to showTop or ShowBottom
            // afterwards; with a zero total, two delayed messages end up queued.
            if (response.followers.size() == 0) {
                fragment.handler.sendEmptyMessageDelayed(0, 2000L);
            }
            if (response.total_count.equals("0")) {
                fragment.txt_tips.setVisibility(View.VISIBLE);
                fragment.txt_tips.setText(R.string.followersNone);
                fragment.refreshListView.setVisibility(View.GONE);
                fragment.handler.sendEmptyMessageDelayed(0, 2000L);
            } else {
                fragment.updateFollowersCount(response);
                // A direction other than "top" or "bottom" only updates the count and shows
                // nothing new.
                if (direction.equals("top")) {
                    fragment.showTop(response);
                } else if (direction.equals("bottom")) {
                    fragment.ShowBottom(response);
                }
            }
        } else {
            fragment.handler.sendEmptyMessageDelayed(0, 2000L);
        }
    }


}
