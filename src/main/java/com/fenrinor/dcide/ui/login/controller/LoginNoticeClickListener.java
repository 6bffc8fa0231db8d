/*
 * Dispatches clicks on the login notice screen by view id: close goes back, and the two account
 * buttons swap the fragment container to a new sign-in or registration screen.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class LoginNoticeClickListener implements View.OnClickListener {

    final LoginNoticeFragment noticeFragment;

    LoginNoticeClickListener(LoginNoticeFragment noticeFragment) {
        this.noticeFragment = noticeFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_login:
                noticeFragment.goBack();
                break;

            case R.id.btn_login_phoneemail:
                SettingsNavigator.replaceFragment(noticeFragment.getActivity(), new SignInFragment(), R.id.fragment_container);
                break;

            case R.id.btn_register:
                // Tracking event 210 is recorded before the swap, and only on the register path;
                // unknown ids fall to default and do nothing.
                EventTracker.getInstance().recordEvent(210, "");
                SettingsNavigator.replaceFragment(noticeFragment.getActivity(), new RegisterFragment(), R.id.fragment_container);
                break;

            default:
                break;
        }
    }
}
