/*
 * Opens the language page on click by adding a new LanguageFragment to fragment_container in the
 * settings fragment's host activity through SettingsNavigator.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class LanguageClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    LanguageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
		SettingsNavigator.addFragment(fragment.getActivity(), new LanguageFragment(), R.id.fragment_container);
    }
}
