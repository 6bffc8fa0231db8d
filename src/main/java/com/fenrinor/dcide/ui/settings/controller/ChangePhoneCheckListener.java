package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class ChangePhoneCheckListener implements android.view.View.OnClickListener {

	final ChangePhoneFragment fragment;
	
	ChangePhoneCheckListener(ChangePhoneFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		// Delegates to checkAccountReg; unlike back and confirm, the keyboard is left as it is.
		fragment.checkAccountReg();
	}
}
