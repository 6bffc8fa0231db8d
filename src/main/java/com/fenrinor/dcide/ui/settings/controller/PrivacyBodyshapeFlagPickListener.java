/*
 * Stores the picked row position directly as the body shape hidden flag, so row order must match
 * flag values; picking the current value again does nothing.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.OnItemPickListener;

class PrivacyBodyshapeFlagPickListener implements OnItemPickListener {

	private final PrivacyFragment fragment;

	PrivacyBodyshapeFlagPickListener(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemPick(int position, Object item) {
		if (fragment.bodyshapeHiddenFlag != position) {
			fragment.bodyshapeHiddenFlag = position;
			fragment.hasChanged = true;
			fragment.updateUI();
		}
	}

}
