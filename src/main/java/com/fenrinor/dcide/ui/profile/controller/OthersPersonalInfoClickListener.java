/*
 * Opens the detail page for another user's profile. Once both parts of the profile are loaded, a
 * click records event 429 with the user's id, puts the summary into a new
 * OthersPersonalInfoFragment and swaps that page into the profile container.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class OthersPersonalInfoClickListener implements View.OnClickListener{

    final ProfileOthersInfoFragment fragment;

    OthersPersonalInfoClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens, not even tracking, until both userSimpleInfo and summaryInfo are
        // loaded.
        if(fragment.userSimpleInfo == null){
            return;
        }

        if(fragment.summaryInfo == null) {
            return;
        }
        EventTracker.getInstance().recordEvent(429,fragment.userSimpleInfo==null?"0":fragment.userSimpleInfo.getUserId());

        // A new page is built on every click, holding its data only in the arguments bundle.
        OthersPersonalInfoFragment personalInfoFragment = new OthersPersonalInfoFragment();
        Bundle args = new Bundle();
        // The detail page receives the whole summaryInfo under "user_info", not userSimpleInfo.
        args.putSerializable("user_info",fragment.summaryInfo);
        personalInfoFragment.setArguments(args);

        // The detail page replaces the content of R.id.profile_replace in the hosting activity.
        SettingsNavigator.replaceFragment(fragment.getActivity(), personalInfoFragment, R.id.profile_replace);
    }
}
