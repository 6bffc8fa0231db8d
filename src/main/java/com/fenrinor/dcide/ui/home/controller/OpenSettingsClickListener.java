package com.fenrinor.dcide.ui.home.controller;

import android.view.View;

import com.fenrinor.dcide.ui.settings.SettingsNavigator;

/**
 * On any click, hands the activity to SettingsNavigator.finishWithSlideOut; the clicked view is
 * ignored.
 */
class OpenSettingsClickListener implements View.OnClickListener {
    final PollAdviseActivity activity;

    OpenSettingsClickListener(PollAdviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsNavigator.finishWithSlideOut(activity);
    }
}
