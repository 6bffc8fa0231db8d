/*
 * Carries a HistoryStatics reply onto the activity's handler, so
 * PollAdviseDataCallback.showPollList builds the list adapter there.
 */
package com.fenrinor.dcide.ui.home.controller;

import com.fenrinor.dcide.model.HistoryStatics;

class ShowPollListRunnable implements Runnable {
    final PollAdviseDataCallback parent;
    final HistoryStatics statics;

    ShowPollListRunnable(PollAdviseDataCallback parent, HistoryStatics statics) {
        this.parent = parent;
        this.statics = statics;
    }

    @Override
    public void run() {
        parent.showPollList(this.statics);
    }
}
