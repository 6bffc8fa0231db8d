/*
 * Handles the follow button on a followings row through the followings fragment: a row whose
 * follow was deleted is followed again, and any other row has its follow deleted.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.model.FollowingsResponse;

class FollowingsFollowClickListener implements View.OnClickListener
{
    final FollowingsAdapter adapter;
    final FollowingsResponse.Followings followings;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowingsFollowClickListener(FollowingsAdapter adapter, FollowingsResponse.Followings followings)
    {
        this.adapter = adapter;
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
    	// A null follow_deleted is handled like any value other than "1", so the tap deletes the
    	// follow. Only "1" adds the follow, which matches the add icon the adapter shows for that
    	// value.
    	if(followings.getFollow_deleted() != null){
	    	if (followings.getFollow_deleted().equals("1"))
	    	{
	    		adapter.fragment.followingAdd(followings);
	    	}
	    	else
	    	{
	    		adapter.fragment.deleteFollowing(followings);
	    	}
    	}else {
			adapter.fragment.deleteFollowing(followings);
		}
    }
}
