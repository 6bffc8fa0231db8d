/*
 * Ignores clicks. It can be set on a settings view whose taps should do nothing.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    NoOpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
