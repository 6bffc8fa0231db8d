/*
 * Cancels a password change on click: it first hides the soft keyboard for the clicked view, then
 * asks the change-password fragment to go back.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.util.KeyboardUtil;

class CancelPasswordClickListener implements View.OnClickListener {

    ChangePasswordFragment fragment;

    CancelPasswordClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
		KeyboardUtil.hideKeyboard(fragment.getActivity(), v);
    	fragment.goBack();
    }
}
