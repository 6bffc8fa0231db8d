/*
 * Opens a VoteHistoryFragment for the user shown by TasteFragment, passing their id as "userId".
 * Nothing happens when logged out. Otherwise the new fragment replaces a container chosen by
 * whether this is the user's own profile inside MainTabActivity.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class VoteHistoryClickListener implements View.OnClickListener {

    final TasteFragment fragment;

    VoteHistoryClickListener(TasteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle myBundle = new Bundle();
        VoteHistoryFragment voteHistoryFragment = new VoteHistoryFragment();
        // userSimpleInfo must already be set, since it is read before the login check.
        myBundle.putString("userId", fragment.userSimpleInfo.getUserId());
        voteHistoryFragment.setArguments(myBundle);
        if(AppContext.getInstance().isLoggedIn()){
            // Own profile inside MainTabActivity logs event 21 and uses R.id.replace. Any other
            // case logs event 424 with the viewed id and uses R.id.profile_replace.
            if(AppContext.getInstance().getUserInfo().getUserId().equals(fragment.userSimpleInfo.getUserId()) && fragment.getActivity().getClass().getSimpleName().equals("MainTabActivity")){
                EventTracker.getInstance().recordEvent(21,"");
                SettingsNavigator.replaceFragment(fragment.getActivity(), voteHistoryFragment, R.id.replace);
            }else {
                EventTracker.getInstance().recordEvent(424,fragment.userSimpleInfo.getUserId());
                SettingsNavigator.replaceFragment(fragment.getActivity(), voteHistoryFragment, R.id.profile_replace);
            }
        }
    }
}
