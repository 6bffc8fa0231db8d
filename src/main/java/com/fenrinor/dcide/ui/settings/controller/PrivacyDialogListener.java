package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

class PrivacyDialogListener extends ConfirmDialogFragment {

	final PrivacyFragment fragment;

	PrivacyDialogListener(PrivacyFragment f) {
		this.fragment = f;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		getActivity().getSupportFragmentManager().popBackStackImmediate();
	}

}
