/*
 * Clears the change-phone fragment's edOldPwd input on click by setting its text to the empty
 * string.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ClearPhoneOldPwdClickListener implements View.OnClickListener {
	ChangePhoneFragment fragment;

    ClearPhoneOldPwdClickListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View arg0) {
		fragment.edOldPwd.setText("");
	}
}
