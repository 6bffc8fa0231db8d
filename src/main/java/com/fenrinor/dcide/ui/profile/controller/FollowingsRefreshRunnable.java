/*
 * Runnable that calls the followings fragment's onDownRefresh when run, so that refresh can be
 * posted or scheduled.
 */
package com.fenrinor.dcide.ui.profile.controller;

class FollowingsRefreshRunnable implements Runnable
{
    final FollowingsFragment fragment;
    
    FollowingsRefreshRunnable(FollowingsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        fragment.onDownRefresh();
    }
}
