/*
 * Opens the comment screen for the adapter's poll when the user is logged in, and sends the user
 * to login otherwise. A tracking event is recorded on every click.
 */
package com.fenrinor.dcide.ui.common.adapter;

import android.content.Context;
import android.view.View;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class ShareClickListener implements View.OnClickListener {
    final PollViewDetailPagerAdapter adapter;

    ShareClickListener(PollViewDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().recordEvent(414, "");
        AppContext appContext = AppContext.getInstance();
        if (appContext.getUserInfo() != null && appContext.isLoggedIn()) {
            // With no poll or no summary yet the click does nothing, since the comment count comes
            // from the summary.
            if (adapter.poll != null && adapter.poll.summary != null) {
                SettingsNavigator.openComment(adapter.context, String.valueOf(adapter.poll.poll_id), adapter.poll.summary.comment_total_count, adapter.poll.creator.creator_id, "poll");
            }
        } else {
            SettingsNavigator.startLoginActivity((Context) adapter.context);
        }
    }
}
