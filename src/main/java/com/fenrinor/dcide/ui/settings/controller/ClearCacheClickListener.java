/*
 * Forwards a click to the settings fragment's clearCache, which does all the work.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    ClearCacheClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
		fragment.clearCache();
    }
}
