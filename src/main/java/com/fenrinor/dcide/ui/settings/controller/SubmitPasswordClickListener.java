/*
 * Submits the password change on click. It calls the fragment's changePwd first and then hides the
 * soft keyboard for the clicked view.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class SubmitPasswordClickListener implements View.OnClickListener {

    ChangePasswordFragment fragment;

    SubmitPasswordClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	fragment.changePwd();
    	KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
    }
}
