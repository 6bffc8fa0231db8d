package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class PrivacyBirthdayPickListener implements OnItemPickListener {

	private final PrivacyFragment fragment;

	PrivacyBirthdayPickListener(PrivacyFragment f) {
		this.fragment = f;
	}

	/** The style code of each picker row: constellation 3, month and day 1, full date 2. */
	private static final int[] STYLES = {3, 1, 2};

	@Override
	public void onItemPick(int position, Object item) {
		if (fragment.birthdayStyle != STYLES[position]) {
			fragment.birthdayStyle = STYLES[position];
			fragment.updateUI();
			fragment.hasChanged = true;
		}
	}

}
