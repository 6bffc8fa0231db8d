/*
 * On click, opens the user agreement screen by adding a new user agreement fragment into the
 * fragment_container view of the link screen's host activity, through the settings navigator.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.view.View;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.ui.login.controller.UserAgreementFragment;
import com.fenrinor.dcide.ui.settings.SettingsNavigator;

class LinkPhoneUserAgreementListener implements View.OnClickListener {

	private final LinkPhoneEmailFragment fragment;

	LinkPhoneUserAgreementListener(LinkPhoneEmailFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		SettingsNavigator.addFragment(fragment.getActivity(), new UserAgreementFragment(), R.id.fragment_container);
	}

}
