/*
 * Starts sign-in through SignInFragment.signin and then records tracker event 203, so the event is
 * logged after signin returns.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.business.EventTracker;

class SignInClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    SignInClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.signin();
        EventTracker.getInstance().recordEvent(203, "");

    }

}
