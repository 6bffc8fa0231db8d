/*
 * A click listener that closes PollAdviseActivity with SettingsNavigator's slide-out finish.
 */
package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.ui.settings.SettingsNavigator;

/**
 * On any click, hands the activity to SettingsNavigator.finishWithSlideOut; the clicked view is
 * ignored.
 */
class AdviseBackClickListener implements View.OnClickListener {
    /**
     * The activity that every click finishes; it is fixed when the listener is built.
     */
    final PollAdviseActivity activity;

    AdviseBackClickListener(PollAdviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsNavigator.finishWithSlideOut(activity);
    }
}
