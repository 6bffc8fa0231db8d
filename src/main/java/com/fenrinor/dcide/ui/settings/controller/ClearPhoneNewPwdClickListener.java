/*
 * Clears the change-phone fragment's edNewPwd input on click by setting its text to the empty
 * string.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ClearPhoneNewPwdClickListener implements View.OnClickListener {
	ChangePhoneFragment fragment;

    ClearPhoneNewPwdClickListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View arg0) {
		fragment.edNewPwd.setText("");
	}
}
