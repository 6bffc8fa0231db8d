package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

class FollowAddCallback implements DataCallback{

    final ProfileOthersInfoFragment fragment;
    final WaitDialog dialog;

    FollowAddCallback(ProfileOthersInfoFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * isMatual "1" shows the mutual-follow label; any other value shows the followed label. data
     * must be a non-null String. Only status 1 raises the count; 312 means already following.
     */
    public void onFollowSuccess(int status, String msg, String isMatual ) {
        // Nothing is left to update once the fragment has left its activity.
        if (!fragment.isAdded()) {
            return;
        }
        if(isMatual.equals("1")){
            fragment.btnFollow.setText(R.string.followEachOther);
            fragment.updateBtnBackgroundSet(true,true);
        }
        else {
            fragment.btnFollow.setText(R.string.followed);
            fragment.updateBtnBackgroundSet(false, true);
        }
        // Keeps the local summary in step, so the next toggle tap unfollows.
        fragment.summaryInfo.setIs_following("1");
        // Raises the stored count by 1. FollowDeleteCallback lowers the same count by 1.
        if (status == 1) {
            new CountUpdater().updateCount(fragment.getActivity(), 2,1);
        }
        dialog.dismiss();

    }

    @Override
    public void onData(int status, String msg, Object data) {
        onFollowSuccess(status, msg, (String)data);
    }
}
