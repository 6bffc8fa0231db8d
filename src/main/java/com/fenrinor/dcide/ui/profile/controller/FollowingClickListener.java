/*
 * Opens ProfileFollowActivity for the viewed user after recording event 426 with that user's id,
 * or "0" when no user info is set.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrinor.dcide.business.EventTracker;

class FollowingClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    FollowingClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        EventTracker.getInstance().recordEvent(426,fragment.userSimpleInfo==null?"0":fragment.userSimpleInfo.getUserId());


        Bundle bundle = new Bundle();
        // The user info sits inside a Bundle nested under the same "Current_User" extra key, so
        // two levels are unwrapped on reading.
        bundle.putSerializable("Current_User",fragment.userSimpleInfo);
        //打开关注列表界面
        Intent intent = new Intent(fragment.getActivity(), ProfileFollowActivity.class);
        intent.putExtra("Current_User",bundle);
        // Is_GotoFollow is false here; FollowersClickListener builds the same intent with true.
        intent.putExtra("Is_GotoFollow",false);
        fragment.startActivity(intent);
    }
}
