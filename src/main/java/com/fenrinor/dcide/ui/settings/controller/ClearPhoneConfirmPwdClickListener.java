/*
 * Clears the change-phone fragment's edConfirmNewPwd input on click by setting its text to the
 * empty string.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ClearPhoneConfirmPwdClickListener implements View.OnClickListener {
	ChangePhoneFragment fragment;

    ClearPhoneConfirmPwdClickListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View arg0) {
		fragment.edConfirmNewPwd.setText("");
	}
}
