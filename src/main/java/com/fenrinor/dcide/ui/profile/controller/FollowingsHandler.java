/*
 * Runs delayed list cleanup for the followings fragment on this handler's thread. Message 0 resets
 * the list's header, message 1 hides its footer, and message 2 pops the back stack. Callbacks and
 * click listeners post these codes with delays.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class FollowingsHandler extends Handler
{
    final FollowingsFragment fragment;
    
    // ///////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // ///////////////////////////////////////////////////////////////////////////////
    
    FollowingsHandler(FollowingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    // ///////////////////////////////////////////////////////////////////////////////
    // INHERITED METHODS
    // ///////////////////////////////////////////////////////////////////////////////
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                fragment.refreshListView.resetHeader();
                break;
            
            case 1:
                fragment.refreshListView.hideFooter();
                break;
                
            case 2:// 延迟返回
            	// No break follows, so message 2 falls through to default and also resets the
            	// header and hides the footer.
            	fragment.popBackStack();
            // Any code other than 0 and 1 resets the header and hides the footer together.
            default:
                fragment.refreshListView.resetHeader();
                fragment.refreshListView.hideFooter();
                break;
        }
    }
}
