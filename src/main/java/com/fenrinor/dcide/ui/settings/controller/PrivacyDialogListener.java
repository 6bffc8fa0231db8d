package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

public class PrivacyDialogListener extends ConfirmDialogFragment {

	final PrivacyFragment fragment;

	public PrivacyDialogListener() {
		this.fragment = null;
	}

	PrivacyDialogListener(PrivacyFragment f) {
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
