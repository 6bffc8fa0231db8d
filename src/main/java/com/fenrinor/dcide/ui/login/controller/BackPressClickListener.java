/*
 * Back button for the verify-security-code screen: it cancels the fragment's countdown timer when
 * one exists, then hands off to the activity's onBackPressed.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final VerifySecurityCodeFragment fragment;

    BackPressClickListener(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The null check lets this run before any timer has been assigned.
        if (fragment.timeCountDown != null) {
            fragment.timeCountDown.cancel();
        }
        fragment.getActivity().onBackPressed();
    }
}
