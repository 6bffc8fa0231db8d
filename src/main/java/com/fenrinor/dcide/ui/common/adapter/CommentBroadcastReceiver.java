/*
 * Receives the comment broadcast that the adapter registers for, and acts only when its poll_id
 * matches the bound poll. It then stores the new comment total in the poll's summary and has the
 * adapter redraw the comment-count button.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentBroadcastReceiver extends BroadcastReceiver {

    final PollViewDetailPagerAdapter adapter;
    CommentBroadcastReceiver(PollViewDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.COMMENT_BROADCAST")) {
            String poll_id = intent.getStringExtra("poll_id");
            if (poll_id != null && poll_id.equals(String.valueOf(adapter.poll.poll_id))
                    && adapter.poll.summary != null) {
                // The total must be sent as a long extra, because a missing or int-typed extra
                // reads as 0. A total of 0 is still stored but skips the refresh.
                adapter.poll.summary.comment_total_count = (int) intent.getLongExtra("comment_total_count", 0L);
                if (adapter.poll.summary.comment_total_count != 0) {
                    adapter.refreshCommentCount();
                }
            }

        }
    }
}
