/*
 * Forwards a click to the settings fragment's showPersonalProfileWnd, which does all the work.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    ProfileClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
		fragment.showPersonalProfileWnd();
    }
}
