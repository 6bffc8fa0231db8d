/*
 * Handles the unfollow response for the row held by UnfollowClickListener: status 1 shows a tip,
 * sets follow_eachother to "0", lowers a count by one through CountUpdater and redraws the
 * fragment's list.
 */
package com.fenrinor.dcide.ui.profile.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;

class UnfollowCallback implements DataCallback {
    final UnfollowClickListener clickListener;

    UnfollowCallback(UnfollowClickListener unfollowClickListener) {
        this.clickListener = unfollowClickListener;
    }

    @Override
    public void onData(int status, String msg, Object data) {
        if (status == 1) {
            CircleTips.showTransportTips(R.drawable.fox, R.string.unfollowed);
            clickListener.followers.setFollow_eachother("0");
            new CountUpdater().updateCount(clickListener.fragment.getActivity(), 2, -1);
            clickListener.fragment.adapter.notifyDataSetChanged();
        } else if (status == 313) {
            CircleTips.showTransportTips(R.drawable.fox, R.string.unfollowed);
            clickListener.followers.setFollow_eachother("0");
            clickListener.fragment.adapter.notifyDataSetChanged();
        }
    }
}
