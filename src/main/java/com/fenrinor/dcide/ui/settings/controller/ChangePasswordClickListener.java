/*
 * Opens the change-password page on click by adding a new ChangePasswordFragment to
 * fragment_container in the settings fragment's host activity through SettingsNavigator.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class ChangePasswordClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    ChangePasswordClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
		SettingsNavigator.addFragment(fragment.getActivity(), new ChangePasswordFragment(), R.id.fragment_container);
    }
}
