/*
 * Forwards a click to the settings fragment's showFeedbackWnd, which does all the work.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.showFeedbackWnd();
    }
}
