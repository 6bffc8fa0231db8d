/*
 * Replaces the fragment container with a new registration screen on any click, whatever the view
 * id, and unlike the notice-screen dispatcher records no tracking event.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class RegisterClickListener implements View.OnClickListener {

    final LoginNoticeFragment noticeFragment;

    RegisterClickListener(LoginNoticeFragment noticeFragment) {
        this.noticeFragment = noticeFragment;
    }

    @Override
    public void onClick(View v) {
        SettingsNavigator.replaceFragment(noticeFragment.getActivity(), new RegisterFragment(), R.id.fragment_container);
    }
}
