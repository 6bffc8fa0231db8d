/*
 * Handler that runs the scroll listener's navigation update when it gets the listener's own
 * message code.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Handler;
import android.os.Message;

class ProfileScrollHandler extends Handler
{
    final ProfileScrollListener listener;
    
    ProfileScrollHandler(ProfileScrollListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Messages with any other code are ignored.
        if (msg.what == listener.scrollMessageWhat)
        {
            listener.updateNavigationVisibility();
            return;
        }
    }
}
