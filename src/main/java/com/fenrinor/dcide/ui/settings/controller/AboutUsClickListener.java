/*
 * Opens the about-us page on click by adding a new AboutUsFragment to fragment_container in the
 * settings fragment's host activity through SettingsNavigator.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class AboutUsClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    AboutUsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
		SettingsNavigator.addFragment(fragment.getActivity(), new AboutUsFragment(), R.id.fragment_container);
    }
}
