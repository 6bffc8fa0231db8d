/*
 * Opens a profile when a followings row is tapped. The current user's own row goes to the
 * fragment's gotoProfile action with an OthersToProfile flag. Any other row is turned into a
 * UserSimpleInfo and opened through AppStarter. Unlike the followers listener, no delayed message
 * is posted to the fragment's handler afterwards.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.model.FollowingsResponse;
import com.fenrinor.dcide.model.UserSimpleInfo;

class FollowingsItemClickListener implements View.OnClickListener
{
    final FollowingsAdapter adapter;
    final UserSimpleInfo info;
    final FollowingsResponse.Followings followings;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowingsItemClickListener(FollowingsAdapter adapter, UserSimpleInfo info, FollowingsResponse.Followings followings)
    {
        this.adapter = adapter;
        this.info = info;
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
        if(info != null){
        	// info is null when AppStarter returns no user, and then every row opens through
        	// AppStarter below.
        	if(followings.getFollowing_id().equals(info.getUserId())){
        		Bundle bundle = new Bundle();
        		bundle.putBoolean("OthersToProfile", true);
        		adapter.fragment.performGoAction("gotoProfile", bundle);
        		return;
        	}
        }
    	
		UserSimpleInfo user = new UserSimpleInfo();
		user.setUserId(followings.getFollowing_id());
        user.setUserName(followings.getUser_name());
        user.setProfilePicId(followings.getProfile_picture_id());
        // Gender is parsed from a string; a non-numeric value throws NumberFormatException before
        // the profile opens.
        user.setGender(Integer.valueOf(followings.getGender()));
        user.setLocationCode(followings.getLocation_code());
        user.setBackground_image_id(followings.getBackground_image_id());
        user.setFollow_eachother(followings.getFollow_eachother());

		// The opened profile's direction is 0 only when the list owner's direction is 0; any other
		// value gives 1.
		if(adapter.fragment.userSimpleInfo.getDrection() != 0
				){
			user.setDrection(1);
		}else
			user.setDrection(0);
		
        Bundle bundle = new Bundle();
        bundle.putSerializable("Current_User", user);
		new AppStarter().openUserProfile(user, adapter.fragment.getActivity());
    }
}
