/*
 * Handles a tap on the chat button of another user's profile. Logged-out users are sent to login
 * through the fragment's go action. A missing profile summary shows a connection-error toast.
 * Otherwise the summary is copied into a UserSimpleInfo and passed with a chat session id to the
 * chat target.
 */
package com.fenrinor.dcide.ui.profile.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.chat.ChatManager;
import com.fenrinor.dcide.model.UserSimpleInfo;

class ChatOthersClickListener implements View.OnClickListener {

    final ProfileOthersInfoFragment fragment;

    ChatOthersClickListener(ProfileOthersInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        //跳到登录界面
        if(!AppContext.getInstance().isLoggedIn()) {
            fragment.performGoAction("profilegotologin",null);
        }
        else {

            // 用户信息不存在
            if(fragment.summaryInfo == null) {
                Toast.makeText(fragment.getActivity(), R.string.connect_error, Toast.LENGTH_LONG).show();
            }
            else {
                //跳转到用户聊天界面
                UserSimpleInfo userInfo = new UserSimpleInfo();
                userInfo.setProfilePicId(fragment.summaryInfo.getProfile_picture_thumbnail_id());
                // The summary's gender must be a numeric string, since Integer.valueOf throws
                // NumberFormatException otherwise.
                userInfo.setGender(Integer.valueOf(fragment.summaryInfo.getGender()));
                userInfo.setUserId(fragment.summaryInfo.getUser_id());
                userInfo.setUserName(fragment.summaryInfo.getUser_name());

                Bundle args = new Bundle();
                args.putSerializable("user_info", userInfo);
                // ChatManager derives the session from the logged-in user's id and the viewed
                // user's id. getUserInfo() is reached only after the login check above.
                int sessionId = ChatManager.getInstance().getSessionId2(AppContext.getInstance().getUserInfo().getUserId(), userInfo.getUserId());
                args.putInt("session_id",sessionId);
                fragment.performGoAction("gotoChatOthers",args);
            }
        }

    }
}
