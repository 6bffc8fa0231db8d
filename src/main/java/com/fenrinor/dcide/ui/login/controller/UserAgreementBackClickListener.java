/*
 * Back action for the user agreement screen: it pops the activity's fragment back stack
 * synchronously, returning to the entry beneath it.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class UserAgreementBackClickListener implements View.OnClickListener {
    final UserAgreementFragment fragment;

    UserAgreementBackClickListener(UserAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
