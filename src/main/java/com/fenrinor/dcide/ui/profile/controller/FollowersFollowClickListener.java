/*
 * Handles a tap on a follower row's follow button by asking the followers fragment either to
 * remove the follow or to add it, chosen from the row's mutual-follow flag.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.model.FollowersResponse;

class FollowersFollowClickListener implements View.OnClickListener
{
    final FollowersAdapter adapter;
    final FollowersResponse.Followers followers;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowersFollowClickListener(FollowersAdapter adapter, FollowersResponse.Followers followers)
    {
        this.adapter = adapter;
        this.followers = followers;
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
        // Flag "1" means both users already follow each other, so the tap removes the follow; any
        // other value adds it. The flag must not be null, since equals is called on it.
        if (followers.getFollow_eachother().equals("1"))
        {
            adapter.fragment.followingDelete(followers);
        }
        else
        {
            adapter.fragment.followingAdd(followers);
        }
    }
}
