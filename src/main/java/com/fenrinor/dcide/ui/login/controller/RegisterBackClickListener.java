/*
 * Back button for RegisterUserInfoFragment. It hides the keyboard for the clicked view first, then
 * pops the activity's back stack immediately to return to the previous fragment.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterUserInfoFragment fragment;

    RegisterBackClickListener(RegisterUserInfoFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
