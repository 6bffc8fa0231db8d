/*
 * Opens a profile screen for the sender of a chat message passed to onData with action 1. If the
 * sender is the signed-in user from AppContext, it starts ProfileActivity with the
 * "OthersToProfile" flag; otherwise it starts ProfileOthersActivity with a UserSimpleInfo built
 * from the message.
 */
package com.fenrinor.dcide.ui.chat.controller;

import android.content.Intent;
import android.os.Bundle;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.ChatMessage;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.ui.profile.ProfileActivity;
import com.fenrinor.dcide.ui.profile.controller.ProfileOthersActivity;

class ProfileOpenListener implements DataCallback {
    final ChattingFragment fragment;

    ProfileOpenListener(ChattingFragment f) {
        fragment = f;
    }

    @Override
    public void onData(int action, String exceptionMsg, Object dataObj) {
        // Any other action value is ignored; with action 1 the data object must be a ChatMessage
        // or the cast fails.
        if (action == 1) {
            ChatMessage msg = (ChatMessage) dataObj;
            String currentUserId = AppContext.getInstance().getUserInfo().getUserId();

            if (msg.getFromUserId().equals(currentUserId)) {
                Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
                intent.putExtra("OthersToProfile", true);
                fragment.startActivity(intent);
            } else {
                UserSimpleInfo current_user = new UserSimpleInfo();
                current_user.setUserId(msg.getFromUserId());
                current_user.setProfilePicId(msg.getGuestProfilePicId());

                // The user info is nested: a Bundle holds the UserSimpleInfo under "Current_User",
                // and that Bundle goes into the Intent under the same key.
                Bundle args = new Bundle();
                args.putSerializable("Current_User", current_user);

                Intent intent = new Intent(fragment.getActivity(), ProfileOthersActivity.class);
                intent.putExtra("Current_User", args);

                fragment.startActivity(intent);
            }
        }
    }
}
