/*
 * Runnable that calls onDownRefresh on the held FollowersFragment whenever it is run or posted.
 */
package com.fenrinor.dcide.ui.profile.controller;

class DownRefreshRunnable implements Runnable {
    final FollowersFragment fragment;

    DownRefreshRunnable(FollowersFragment followersFragment) {
        this.fragment = followersFragment;
    }

    @Override
    public void run() {
        fragment.onDownRefresh();
    }
}
