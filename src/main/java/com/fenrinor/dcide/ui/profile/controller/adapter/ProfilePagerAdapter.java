/*
 * Supplies the two pages of a ViewPager: position 0 is a FittingRoomFragment and position 1 a
 * TasteFragment. As getItem creates each page, it hands the page the user info last given to
 * setUserSimpleInfo2. It also stores the page in the caller's map under its position, so the
 * caller can reach the live pages.
 */
package com.fenrinor.dcide.ui.profile.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrinor.dcide.base.BaseFragment;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.profile.controller.FittingRoomFragment;
import com.fenrinor.dcide.ui.profile.controller.ProfileChildProxy;
import com.fenrinor.dcide.ui.profile.controller.ProfileMarker;
import com.fenrinor.dcide.ui.profile.controller.TasteFragment;

import java.util.Map;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private UserSimpleInfo userSimpleInfo;
    private Map<Integer, ProfileChildProxy> fragmentMap;

    public ProfilePagerAdapter(FragmentManager fm, Map<Integer, ProfileChildProxy> fm2) {
        super(fm);
        fragmentMap = fm2;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int arg0) {

        ProfileChildProxy fragment = null;

        switch (arg0) {
            case 0:
                fragment = new FittingRoomFragment();

                break;

            case 1:
                fragment = new TasteFragment();
                break;

            default:
                break;
        }

        fragment.setUserSimpleInfo(userSimpleInfo);
        // The map is the caller's own instance, and put replaces any earlier entry for the same
        // position.
        fragmentMap.put(arg0, fragment);

        return (BaseFragment) fragment;
    }

    /**
     * The user info is stored only for pages that getItem creates after this call.
     */
    public void setUserSimpleInfo2(UserSimpleInfo userSimpleInfo, ProfileMarker flag) {
        this.userSimpleInfo = userSimpleInfo;
    }

}
