/*
 * The unfollow counterpart of FollowingsFollowCallback, reaching the row and fragment through the
 * click listener that sent the request. Code 1 shows a tip, sets follow_deleted to "1", redraws
 * the list and lowers counter 2. Code 313 does all of that except the count change, and any other
 * code is ignored.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;

class FollowingsUnfollowCallback implements DataCallback
{
    /**
     * Holds the row and fragment captured when the popup's confirm button was wired.
     */
    final FollowingsUnfollowClickListener parent;
    
    FollowingsUnfollowCallback(FollowingsUnfollowClickListener parent)
    {
        this.parent = parent;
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
        if (responseType == 1)
        {
            // Success marks the row as unfollowed, so the adapter draws the follow-add icon. It
            // also lowers counter 2 by one.
            CircleTips.showTransportTips(R.drawable.fox, R.string.unfollowed);
            
            parent.followings.setFollow_deleted("1");
            parent.fragment.adapter.notifyDataSetChanged();
            // Unlike the follow path, the count changes after the redraw here; the row's redraw
            // depends only on follow_deleted.
            new CountUpdater().updateCount(parent.fragment.getActivity(), 2, -1);
        }
        else if (responseType == 313)
        {
            // Treated like success for the row, but the count is left unchanged.
            CircleTips.showTransportTips(R.drawable.fox, R.string.unfollowed);
            
            parent.followings.setFollow_deleted("1");
            parent.fragment.adapter.notifyDataSetChanged();
        }
    }
}
