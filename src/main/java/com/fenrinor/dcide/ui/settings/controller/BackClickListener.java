package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

/**
 * It is reponsible to close the setting panel and go back to previous level.
 * 
 */

class BackClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    BackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Going back is left entirely to the fragment's own goBack.
        fragment.goBack();
    }
}
