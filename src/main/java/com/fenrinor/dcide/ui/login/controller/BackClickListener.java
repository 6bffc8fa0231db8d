/*
 * Back action for the reset-password verify screen: it stops the fragment's countdown through
 * exitTimeCountDown, then pops the activity's fragment back stack synchronously.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ResetPwdVerifyCodeFragment fragment;

    BackClickListener(ResetPwdVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitTimeCountDown();
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
