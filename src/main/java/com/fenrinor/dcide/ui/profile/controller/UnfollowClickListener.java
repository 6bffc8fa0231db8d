/*
 * Confirm action of a bottom popup for unfollowing: it closes the popup, then asks UserPollService
 * to unfollow the row's follower id for the fragment's displayed user. UnfollowCallback later
 * reads this listener's fragment and followers fields to update the row.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.FollowersResponse;
import com.fenrinor.dcide.util.BottomPopupWindow;

class UnfollowClickListener implements View.OnClickListener {
    final FollowersFragment fragment;
    final BottomPopupWindow dialog;
    final FollowersResponse.Followers followers;

    UnfollowClickListener(FollowersFragment followersFragment, BottomPopupWindow dialog, FollowersResponse.Followers followers) {
        this.fragment = followersFragment;
        this.dialog = dialog;
        this.followers = followers;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the request is sent, so it is gone whatever the result.
        dialog.dismiss();
        UserPollService userPollService = new UserPollService();
        userPollService.unfollow(fragment.getActivity(), fragment.userSimpleInfo.getUserId(), followers.getFollower_id(), new UnfollowCallback(this));
    }
}
