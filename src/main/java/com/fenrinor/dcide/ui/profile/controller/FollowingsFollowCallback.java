/*
 * Handles the server's reply to a re-follow from the followings list. On code 1 it shows a tip,
 * raises counter 2 through CountUpdater, clears the row's follow_deleted flag and redraws the
 * list. Code 312 does the same except the count. Any other code changes nothing and shows no tip.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.model.FollowingsResponse;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;

class FollowingsFollowCallback implements DataCallback
{
    final FollowingsFragment fragment;
    /**
     * The row this request was made for; its follow_deleted string drives the adapter's icon, with
     * "0" meaning followed.
     */
    final FollowingsResponse.Followings followings;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowingsFollowCallback(FollowingsFragment fragment, FollowingsResponse.Followings followings)
    {
        this.fragment = fragment;
        this.followings = followings;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INTERFACE METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////
    // DataCallback
    // ////////////////////

    @Override
    public void onData(int responseType, String message, Object data)
    {
        // Success marks the row as followed again and raises counter 2 by one.
        if (responseType == 1)
        {
            CircleTips.showTransportTips(R.drawable.fox, R.string.followed);
            
            // Counter type 2 changes by +1 here, and FollowingsUnfollowCallback applies −1 to the
            // same counter.
            new CountUpdater().updateCount(fragment.getActivity(), 2, 1);
            // The flag is set before notifyDataSetChanged so that the redraw sees it.
            followings.setFollow_deleted("0");
            fragment.adapter.notifyDataSetChanged();
        }
        else if (responseType == 312) // already followed
        {
            // Already followed: the row is corrected without touching the count, so it is not
            // counted twice.
            CircleTips.showTransportTips(R.drawable.fox, R.string.followed);
            
            followings.setFollow_deleted("0");
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
