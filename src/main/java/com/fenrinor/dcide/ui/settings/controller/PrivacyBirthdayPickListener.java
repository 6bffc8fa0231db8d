package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class PrivacyBirthdayPickListener implements OnItemPickListener {

	private final PrivacyFragment fragment;

	PrivacyBirthdayPickListener(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemPick(int position, Object item) {
		// Style is 1-based: position 0 maps to style 1, position 2 to style 3.
		if (fragment.birthdayStyle != position + 1) {
			fragment.birthdayStyle = position + 1;
			fragment.updateUI();
			fragment.hasChanged = true;
		}
	}

}
