/*
 * Posted with a delay after a failed poll-advice load, it shows the activity's empty-state text
 * and hides its refresh view.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.R;

class ShowEmptyRunnable implements Runnable {
    final PollAdviseDataCallback parent;

    ShowEmptyRunnable(PollAdviseDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.txtViewNoCard.setVisibility(View.VISIBLE);
        this.parent.activity.contentView.findViewById(R.id.refrsh).setVisibility(View.GONE);
    }
}
