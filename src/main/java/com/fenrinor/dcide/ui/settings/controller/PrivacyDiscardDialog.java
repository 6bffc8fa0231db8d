/*
 * Confirm dialog for discarding privacy changes: the positive button pops the hosting activity's
 * top back-stack entry at once, and the negative one does nothing.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

public class PrivacyDiscardDialog extends ConfirmDialogFragment {

	final PrivacyFragment fragment;

	/**
	 * Used when the framework re-creates the dialog; onPositiveClick needs only getActivity.
	 */
	public PrivacyDiscardDialog() {
		this.fragment = null;
	}

	PrivacyDiscardDialog(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onPositiveClick() {
		getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	@Override
	public void onNegativeClick() {
	}

}
