/*
 * Clears the change-phone fragment's edCheckcode input on click by setting its text to the empty
 * string.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ClearCheckcodeClickListener implements View.OnClickListener {
	ChangePhoneFragment fragment;

    ClearCheckcodeClickListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View arg0) {
		fragment.edCheckcode.setText("");
	}
}
