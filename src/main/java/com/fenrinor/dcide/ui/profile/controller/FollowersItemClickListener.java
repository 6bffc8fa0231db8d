/*
 * Opens a profile when a follower row is tapped. If the follower is the current user from
 * AppStarter, the fragment performs its gotoProfile action with an OthersToProfile flag. Otherwise
 * a UserSimpleInfo is built from the row and passed to AppStarter.openUserProfile. Both paths post
 * message 2 to the fragment's handler after 10 ms.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.FollowersResponse;
import com.fenrinor.dcide.model.UserSimpleInfo;

class FollowersItemClickListener implements View.OnClickListener
{
    final FollowersAdapter adapter;
    final UserSimpleInfo info;
    final FollowersResponse.Followers followers;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowersItemClickListener(FollowersAdapter adapter, UserSimpleInfo info, FollowersResponse.Followers followers)
    {
        this.adapter = adapter;
        this.info = info;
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
        if(info != null){
        	// A tap on your own row goes to the gotoProfile action instead of being opened as
        	// another user's profile; with a null info, every row takes the path below.
        	if(followers.getFollower_id().equals(info.getUserId())){
        		Bundle bundle = new Bundle();
        		bundle.putBoolean("OthersToProfile", true);
        		adapter.fragment.performGoAction("gotoProfile", bundle);
				// Sent with a 10 ms delay, so the fragment's handler handles message 2 only after
				// this navigation call has returned.
				adapter.fragment.handler.sendEmptyMessageDelayed(2, 10);
        		return;
        	}
        }
    	
		UserSimpleInfo user = new UserSimpleInfo();
		user.setUserId(followers.getFollower_id());
        user.setUserName(followers.getUser_name());
        user.setProfilePicId(followers.getProfile_picture_id());
        // Gender arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException before the profile opens.
        user.setGender(Integer.valueOf(followers.getGender()));
        user.setLocationCode(followers.getLocation_code());
        user.setBackground_image_id(followers.getBackground_image_id());
        user.setFollow_eachother(followers.getFollow_eachother());

        // Overwritten just below: the final direction is 0 only when the list owner's direction is
        // 0, and 1 for any other value.
        user.setDrection(1);
		if(adapter.fragment.userSimpleInfo.getDrection() != 0
				){
			user.setDrection(1);
		}else
			user.setDrection(0);
		
        new AppStarter().openUserProfile(user, adapter.fragment.getActivity());
		adapter.fragment.handler.sendEmptyMessageDelayed(2, 10);
    }
}
