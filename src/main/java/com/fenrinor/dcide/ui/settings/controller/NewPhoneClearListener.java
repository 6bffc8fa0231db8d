/*
 * Click handler that empties the fragment's new-phone input field, so one tap erases whatever the
 * user typed there.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

class NewPhoneClearListener implements View.OnClickListener {
	final ChangePhoneFragment fragment;

	NewPhoneClearListener(ChangePhoneFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.edNewPhone.setText("");
	}
}
