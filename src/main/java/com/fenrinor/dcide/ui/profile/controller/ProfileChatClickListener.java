/*
 * Opens a chat with the profile's user when the chat button is tapped. Without a network, or
 * before the profile summary is present, it shows a connection error toast. Otherwise it records
 * event 26 and copies the summary's thumbnail id, gender, id and name into a UserSimpleInfo. The
 * fragment then performs its gotoChat action with that user under the user_info key.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.NetworkUtils;

class ProfileChatClickListener implements View.OnClickListener
{
    final ProfileContainerFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    ProfileChatClickListener(ProfileContainerFragment fragment)
    {
        this.fragment = fragment;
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
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()))
        {
            Toast.makeText(fragment.getActivity(), R.string.connect_error, Toast.LENGTH_LONG).show();
        }
        else if (fragment.summaryInfo == null)
        {
            // A missing summary gets the same connection error message, since there is no user
            // data to open a chat with.
            Toast.makeText(fragment.getActivity(), R.string.connect_error, Toast.LENGTH_LONG).show();
        }
        else
        {
            EventTracker.getInstance().recordEvent(26, "");
            
            // Open chat page
            UserSimpleInfo info = new UserSimpleInfo();
            info.setProfilePicId(fragment.summaryInfo.getProfile_picture_thumbnail_id());
            // Gender is parsed from the summary's string; a non-numeric value throws
            // NumberFormatException before the chat opens.
            info.setGender(Integer.valueOf(fragment.summaryInfo.getGender()));
            info.setUserId(fragment.summaryInfo.getUser_id());
            info.setUserName(fragment.summaryInfo.getUser_name());
            
            Bundle args = new Bundle();
            // The chat action reads the user from this bundle under the user_info key, so the key
            // must match on that side.
            args.putSerializable("user_info", info);
            fragment.performGoAction("gotoChat", args);
        }
    }
}
