/*
 * Applies the HistoryStatics reply to PollAdviseActivity. On result code 1 the refresh view is
 * hidden. When buy_count and notbuy_count are both the string "0", the empty-state text replaces
 * the header and list; otherwise the header and list are shown and the adapter is built in a
 * runnable posted to the activity's handler. Any other code shows the empty-state text after 1500
 * ms through ShowEmptyRunnable.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.model.HistoryStatics;
import com.fenrinor.dcide.ui.home.adapter.PollAdviseAdapter;

class PollAdviseDataCallback implements DataCallback {
    final PollAdviseActivity activity;

    PollAdviseDataCallback(PollAdviseActivity activity) {
        this.activity = activity;
    }

    /**
     * The pinned header is set before the adapter, and the same adapter also serves as the list's
     * scroll listener.
     */
    final void showPollList(HistoryStatics historyStatics) {
        this.activity.remarkListView.setPinnedHeader(this.activity.headView);
        this.activity.remarkAdapter = new PollAdviseAdapter(this.activity, historyStatics, this.activity.remarkListView,
                this.activity.poll);
        this.activity.remarkListView.setAdapter(this.activity.remarkAdapter);
        this.activity.remarkListView.setOnScrollListener(this.activity.remarkAdapter);
    }

    public void handleResponse(int resultCode, String message, HistoryStatics historyStatics) {
        if (resultCode == 1) {
            this.activity.contentView.findViewById(R.id.refrsh).setVisibility(View.GONE);
            if (historyStatics.notbuy_count.equals("0") && historyStatics.buy_count.equals("0")) {
                this.activity.headLayout.setVisibility(View.GONE);
                this.activity.txtViewNoCard.setVisibility(View.VISIBLE);
                this.activity.remarkListView.setVisibility(View.GONE);
            } else {
                this.activity.headLayout.setVisibility(View.VISIBLE);
                this.activity.txtViewNoCard.setVisibility(View.GONE);
                this.activity.remarkListView.setVisibility(View.VISIBLE);
                this.activity.handler.post(new ShowPollListRunnable(this, historyStatics));
            }
        } else {
            this.activity.handler.postDelayed(new ShowEmptyRunnable(this), 1500);
        }

    }

    @Override
    public void onData(int resultCode, String message, Object data) {
        // data must be a HistoryStatics; it may be null only when the result code is not 1.
        handleResponse(resultCode, message, (HistoryStatics)data);
    }
}
