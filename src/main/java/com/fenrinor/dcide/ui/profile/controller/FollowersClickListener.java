/*
 * Opens ProfileFollowActivity for the viewed user after recording event 425 with that user's id,
 * or "0" when no user info is set.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.business.EventTracker;

class FollowersClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    FollowersClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        EventTracker.getInstance().recordEvent(425,fragment.userSimpleInfo==null?"0":fragment.userSimpleInfo.getUserId());

        Bundle bundle = new Bundle();
        // The user info is wrapped in a Bundle that is itself stored under the same "Current_User"
        // key, so the reader unwraps two levels.
        bundle.putSerializable("Current_User",fragment.userSimpleInfo);
        //打开关注列表界面
        Intent intent = new Intent(fragment.getActivity(), ProfileFollowActivity.class);
        intent.putExtra("Current_User",bundle);
        // Is_GotoFollow is true here; FollowingClickListener builds the same intent with false.
        intent.putExtra("Is_GotoFollow",true);
        fragment.startActivity(intent);
    }
}
