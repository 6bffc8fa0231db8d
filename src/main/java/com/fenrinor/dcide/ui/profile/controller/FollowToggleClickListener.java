/*
 * Toggles following of the viewed user. It first logs a tap event, then sends logged-out users to
 * login, and shows a connection-error toast when the profile summary is missing. Otherwise it
 * unfollows or follows according to the summary's current following flag.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.view.View;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;

class FollowToggleClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    FollowToggleClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        //关注
        EventTracker.getInstance().recordEvent(427, fragment.userSimpleInfo == null?"0":fragment.userSimpleInfo.getUserId());

        //跳到登录界面
        if(!AppContext.getInstance().isLoggedIn()) {
            // The tap event above is recorded before this check, so taps by logged-out users are
            // counted too.
            fragment.performGoAction("profilegotologin",null);
        }
        else {

            // 用户信息不存在
            if(fragment.summaryInfo == null) {
                Toast.makeText(fragment.getActivity(), R.string.connect_error, Toast.LENGTH_LONG).show();
            }
            else {
                String userId = AppContext.getInstance().getUserInfo().getUserId();
                // Only the exact string "1" counts as following, and any other value leads to
                // followAdd. The logged-in user's id is the one passed on.
                Boolean isFollow = fragment.summaryInfo.getIs_following().equals("1")? true : false;
                if( isFollow ) {
                    fragment.followDelete(userId);
                }
                else {
                    fragment.followAdd(userId);
                }
            }
        }
    }
}
