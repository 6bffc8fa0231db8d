package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

class PersonalInfoFinishListener extends ConfirmDialogFragment {

	private final PersonalInfoFragment fragment;

	PersonalInfoFinishListener(PersonalInfoFragment f) {
		this.fragment = f;
	}

	@Override
	public void onPositiveClick() {
		fragment.finishThisPage();

	}

	@Override
	public void onNegativeClick() {

	}

}
