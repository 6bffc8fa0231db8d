/*
 * Shows the sign-in fragment's account clear button while the account field holds focus, and sets
 * it GONE when focus leaves so it takes no layout space.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class AccountFocusChangeListener implements View.OnFocusChangeListener {
    final SignInFragment fragment;

    AccountFocusChangeListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.btnDelAccount.setVisibility(View.VISIBLE);

        } else {
            fragment.btnDelAccount.setVisibility(View.GONE);

        }
    }
}
