/*
 * Supplies the four home pages for a ViewPager. Titles are read from app strings once, in the
 * constructor. FragmentPagerAdapter calls getItem only when it has no fragment for a position.
 * Each fragment created there is recorded by position, so getFragments returns the instances made
 * so far.
 */
package com.fenrinor.dcide.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.home.controller.FollowPollFragment;
import com.fenrinor.dcide.ui.home.controller.LastFragment;
import com.fenrinor.dcide.ui.home.controller.NotificationFragment;
import com.fenrinor.dcide.ui.home.controller.TrendFragment;

import java.util.HashMap;
import java.util.Map;

public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private Map<Integer, BaseFragment> fragments;
    private String titles[];

    public HomePagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());

        // The title array's length fixes the page count at four.
        titles = new String[4];
        fragments = new HashMap<Integer, BaseFragment>();

        titles[0] = AppContext.getInstance().getString(R.string.home);
        titles[1] = AppContext.getInstance().getString(R.string.plaza);
        titles[2] = AppContext.getInstance().getString(R.string.follow);
        titles[3] = AppContext.getInstance().getString(R.string.dynamic);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // A position outside 0 to 3 leaves the fragment null and stores null in the map.
        switch (position) {
            case 0:
                fragment = new TrendFragment();
                break;

            case 1:
                fragment = new LastFragment();
                break;

            case 2:
                fragment = new FollowPollFragment();
                break;
            case 3:
                fragment = new NotificationFragment();
                // Event 13 is recorded each time a notification fragment is created, not each time
                // the page is shown.
                EventTracker.getInstance().recordEvent(13, "");
        }
        // A later fragment for the same position replaces the earlier one in the map.
        fragments.put(Integer.valueOf(position), fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // i must lie from 0 to 3, or the array index throws.
        return titles[i];
    }

    public Map<Integer, BaseFragment> getFragments() {
        // Callers get the map itself, so they see fragments created later.
        return fragments;
    }
}
