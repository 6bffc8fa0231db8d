/*
 * Routes the register screen's clicks: next asks the fragment to go forward; back hides the
 * keyboard, pops the back stack and records an event; the agreement text replaces the
 * fragment_container content with the user agreement.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;
import com.fenrinor.dcide.util.KeyboardUtil;

class RegisterFormClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterFormClickListener(RegisterFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        // One listener serves several views, told apart by view id. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.btn_next:
                // The next step is left wholly to RegisterFragment.goForward.
                fragment.goForward();
                break;

            case R.id.imgBtn_back:
                // The keyboard is hidden first, while the tapped view is still attached.
                KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
                // The pop completes before the event is recorded, since popBackStackImmediate does
                // not defer it.
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                // Event 202 is recorded with an empty label.
                EventTracker.getInstance().recordEvent(202, "");
                break;

            case R.id.txt_agreement_ex:
                // This is the last case, so falling out of the switch needs no break.
                SettingsNavigator.replaceFragment(fragment.getActivity(), new UserAgreementFragment(), R.id.fragment_container);
        }
    }
}
