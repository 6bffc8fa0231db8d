/*
 * Handles the reply to a follow request from PollActionHandler.unbindPoll. Only a result code of 1
 * has any effect: it marks the creator as followed, shows a tip, swaps the follow icon and updates
 * a count.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.business.api.CountUpdater;
import com.fenrinor.dcide.model.Poll;
import com.fenrinor.dcide.ui.common.dialog.CircleTips;

class FollowCallback implements DataCallback{
    final PollActionHandler handler;
    final Poll poll;
    final View view;

    FollowCallback(PollActionHandler handler, Poll poll, View view) {
        this.handler = handler;
        this.poll = poll;
        this.view = view;
    }
    @Override
    public void onData(int resultCode, String msg, Object obj) {
        // Any other code, including a failure, leaves the poll and the icon unchanged.
        if (resultCode == 1) {
            // Setting this to 1 makes the next unbindPoll open the creator's profile instead of
            // following again.
            poll.browse_user.is_following = 1;
            CircleTips.showTransportTips(R.drawable.fox, R.string.followed);
            view.findViewById(R.id.imgView_follower).setBackgroundResource(R.drawable.home_yesfollowed);
            new CountUpdater().updateCount(AppContext.getInstance(), 2, 1);
        }
    }
}
