/*
 * Receives the result of an unfollow request for ProfileOthersInfoFragment. On success it resets
 * the follow button, marks the summary as not followed and lowers the follow count by one.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class FollowDeleteCallback implements DataCallback {

    final ProfileOthersInfoFragment fragment;
    final WaitDialog dialog;

    FollowDeleteCallback(ProfileOthersInfoFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onData(int status, String msg, Object data) {
        // Nothing is left to update once the fragment has left its activity.
        if (!fragment.isAdded()) {
            return;
        }
        // Any status other than 1 leaves the button, summary and count as they were, and the wait
        // dialog is still dismissed below.
        if(status == 1){
            fragment.btnFollow.setText(R.string.follow);
            fragment.updateBtnBackgroundSet(false, false);
            fragment.summaryInfo.setIs_following("0");
            new CountUpdater().updateCount(fragment.getActivity(), 2,-1);
        }

        dialog.dismiss();
    }
}
