/*
 * Handles clicks on the left home button by asking the visible page of the posted container to
 * reload, but only when shouldRefresh is true. The listener then always sets the flag back to
 * true. TabSelectListener clears the flag when tab index 2 is chosen, so the first click after
 * that skips the reload and later clicks reload.
 */
package com.fenrinor.dcide.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrinor.dcide.ui.home.controller.PostedContainerFragment;
import com.fenrinor.dcide.ui.home.controller.RefreshableItem;
import com.fenrinor.dcide.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

class HomeTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    HomeTabClickListener(MainTabActivity activity){
        this.activity  = activity;
    }


    @Override
    public void onClick(View view) {

        if (activity.shouldRefresh) {
            // Expects the fragment manager's first fragment to be the PostedContainerFragment; if
            // another fragment comes first, the cast throws.
            List<Fragment> fs = (ArrayList<Fragment>) activity.getSupportFragmentManager().getFragments();
            PostedContainerFragment home = (PostedContainerFragment) fs.get(0);
            activity.pager = home.getPager();
            // The pager's current index picks the matching fragment in the adapter's list, and
            // that fragment must implement RefreshableItem for the cast below to succeed.
            BaseFragment currentFragment = (BaseFragment) home.adapter.getFragments()
                    .get(activity.pager.getCurrentItem());
            ((RefreshableItem) (Object) currentFragment).notifyRefreshData();
        }
        activity.shouldRefresh = true;
    }
}
