/*
 * Confirm button of the unfollow popup for one followings row. A click closes the popup and sends
 * an unfollow through UserPollService with the list owner's id and the row's following id.
 * FollowingsUnfollowCallback then updates the row, the list and the count from the reply.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.business.api.UserPollService;
import com.fenrinor.dcide.model.FollowingsResponse;
import com.fenrinor.dcide.util.BottomPopupWindow;

/**
 * Confirm action in the unfollow popup for one followings row.
 */
class FollowingsUnfollowClickListener implements View.OnClickListener
{
    final FollowingsFragment fragment;
    /**
     * The popup that holds this button; fragment and followings are package-private so
     * FollowingsUnfollowCallback can read them.
     */
    final BottomPopupWindow dialog;
    final FollowingsResponse.Followings followings;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowingsUnfollowClickListener(FollowingsFragment fragment, BottomPopupWindow dialog, FollowingsResponse.Followings followings)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.followings = followings;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // OnClickListener
    // ////////////////////

    @Override
    public void onClick(View v)
    {
        // Closed before the request, so the popup goes away whatever the outcome.
        dialog.dismiss();
        
        // Unfollows on behalf of the list owner. The callback reaches the row and the fragment
        // through this listener.
        new UserPollService().unfollow(fragment.getActivity(), fragment.userSimpleInfo.getUserId(), followings.getFollowing_id(), new FollowingsUnfollowCallback(this));
    }
}
