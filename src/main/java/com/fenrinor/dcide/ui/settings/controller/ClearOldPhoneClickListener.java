/*
 * Clears the change-phone fragment's edOldPhone input on click by setting its text to the empty
 * string.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ClearOldPhoneClickListener implements View.OnClickListener {
	ChangePhoneFragment fragment;

    ClearOldPhoneClickListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View arg0) {
		fragment.edOldPhone.setText("");
	}
}
