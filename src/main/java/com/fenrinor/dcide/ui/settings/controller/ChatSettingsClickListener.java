/*
 * Opens the chat settings page on click by adding a ChatSettingsFragment to fragment_container in
 * the settings fragment's host activity through SettingsNavigator.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

/**
 * It allows settings about chat to be shown.
 * 
 */

class ChatSettingsClickListener implements View.OnClickListener {

    SettingsFragment fragment;

    ChatSettingsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fresh fragment instance is built for each click.
        ChatSettingsFragment csf = new ChatSettingsFragment();
		SettingsNavigator.addFragment(fragment.getActivity(), csf, R.id.fragment_container);
    }
}
