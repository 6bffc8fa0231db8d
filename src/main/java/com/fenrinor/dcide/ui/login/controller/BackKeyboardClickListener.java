/*
 * Back action for the sign-in screen: it hides the soft keyboard for the clicked view, then
 * synchronously pops the activity's fragment back stack, so the hide happens before the screen
 * changes.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class BackKeyboardClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    BackKeyboardClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
