/*
 * Opens the forgot-password flow from sign-in. It records tracker event 205, hides the keyboard,
 * and uses SettingsNavigator to replace the content of fragment_container with a new
 * ForgetPasswordFragment.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.KeyboardUtil;

class ForgetPasswordClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    ForgetPasswordClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the btn_login_forgetpassword id are handled, so clicks from any other
        // view this listener is set on do nothing.
        if (v.getId() == R.id.btn_login_forgetpassword) {
            EventTracker.getInstance().recordEvent(205, "");

            KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
            SettingsNavigator.replaceFragment(fragment.getActivity(), new ForgetPasswordFragment(), R.id.fragment_container);
        }
    }

}
