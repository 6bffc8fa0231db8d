/*
 * Switches the profile pager when a tab label is tapped. It re-enables every label in both lists,
 * resets their drawables and records an event for the first two main tabs. It then finds the
 * tapped view's page in either list, moves the pager there and marks that page pressed. The
 * per-page flags in childRefreshFlag then decide whether that page's proxy reloads its data.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.widget.TextView;

import com.fenrinor.dcide.business.EventTracker;

/**
 * Handles clicks on either set of tab labels. In both lists, a view's position is its pager page.
 */
class OthersTabMenuClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    OthersTabMenuClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Every label is enabled again before anything else, which undoes whatever state an
        // earlier selection left, whichever tab is tapped.
        for (TextView tabMenuTxtView : fragment.tabMenuTxtViews) {
            tabMenuTxtView.setEnabled(true);
        }
        for(TextView copyTabMenuTxtView :fragment.copyTabMenuTxtViews) {
            copyTabMenuTxtView.setEnabled(true);
        }

        fragment.setNormalDrawable();
        // Only views in tabMenuTxtViews record events. A copy view yields -1 here, so nothing is
        // tracked.
        int index = fragment.tabMenuTxtViews.indexOf(v);
        if (index == 0){
            EventTracker.getInstance().recordEvent(421, fragment.userSimpleInfo == null?"0" :fragment.userSimpleInfo.getUserId());
        }else if(index == 1){
            EventTracker.getInstance().recordEvent(423, fragment.userSimpleInfo == null?"0" : fragment.userSimpleInfo.getUserId());
        }

        // Views in neither list return here, after every tab has already been re-enabled and reset
        // to the normal drawable.
        if (index == -1) {
            index = fragment.copyTabMenuTxtViews.indexOf(v);
            if (index == -1) {
                return;
            }
        }

        // index now comes from whichever list holds v, so a copy label and its main label move the
        // pager to the same page.
        fragment.viewPagerContent.setCurrentItem(index);
        fragment.setPressedDrawable(index);
        /**
         * 判断数据是否需要刷新   如果需要刷新则刷新数据和reset flag
         */
        if (fragment.userSimpleInfo != null) {

            // A second tap on the same tab refreshes it, but switching tabs does not. With flags
            // {0,1}, tapping tab 0 skips the refresh and leaves {1,0}.
            if (fragment.childRefreshFlag[index] == 1) {
                // childProxyMap must hold a proxy for every page index reachable here, or get
                // returns null.
                fragment.childProxyMap.get(index).setUserSimpleInfo(fragment.userSimpleInfo);
                fragment.childProxyMap.get(index).notifyRefreshData();
            }
            // All flags are cleared and only the current page's flag is set, so at most one page
            // is flagged at a time.
            for (int i = 0; i < fragment.childRefreshFlag.length; i++) {
                fragment.childRefreshFlag[i] = 0;
            }
            fragment.childRefreshFlag[index] = 1;
        }
    }
}
