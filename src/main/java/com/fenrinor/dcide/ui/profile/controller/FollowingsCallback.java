/*
 * Receives the reply to a followings list request and updates the followings fragment's view from
 * it. The fragment's view is switched by response type first. For response type 1 with a list, a
 * total of "0" shows a no-followings tip. Otherwise the count is updated and the page is placed at
 * the top or bottom, according to the direction given at construction. Paths that show no data
 * post message 0 to the fragment's handler after two seconds, and the handler resets the list's
 * header.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.FollowingsResponse;

class FollowingsCallback implements DataCallback
{
    final FollowingsFragment fragment;
    /**
     * Expected to be "top" or "bottom"; any other value still updates the count but places no
     * rows.
     */
    final String direction;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowingsCallback(FollowingsFragment fragment, String direction)
    {
        this.fragment = fragment;
        this.direction = direction;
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
        // The cast assumes the data is a FollowingsResponse; any other type throws
        // ClassCastException here.
        handleResponse(responseType, message, (FollowingsResponse)data);
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    public void handleResponse(int responseType, String message, FollowingsResponse response)
    {
        // Runs for every response type, including 5, before any other step.
        fragment.switchView(responseType);
        // Type 5 stops after switchView, so no header reset is scheduled for it.
        if (responseType != 5)
        {
            // If list is valid
            if(responseType == 1 && response.followings != null)
            {
                // Empty page: finish the refresh
                if(response.followings.size() == 0)
                {
                    // An empty page schedules the header reset but does not return, so the
                    // total_count check below still runs.
                    fragment.handler.sendEmptyMessageDelayed(0, 2000);
                }
                
                // total_count is compared as text, so only exactly "0" counts as having no
                // followings; the list view is then hidden and the tip shown in its place.
                if(response.total_count.equals("0"))
                {
                    fragment.txt_tips.setVisibility(View.VISIBLE);
                    fragment.txt_tips.setText(R.string.followingNone);
                    fragment.refreshListView.setVisibility(View.GONE);
                    fragment.handler.sendEmptyMessageDelayed(0, 2000);
                }
                else
                {
                    fragment.updateFollowingCount(response);
                    
                    if(direction.equals("top"))
                    {
                        fragment.showTop(response);
                    }
                    else if(direction.equals("bottom"))
                    {
                        fragment.showBottom(response);
                    }
                }
            }
            else
            {
                // Any other response type, or a null list, only schedules the header reset after
                // 2000 ms.
                fragment.handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }
}
