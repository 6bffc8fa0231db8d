/*
 * Confirm dialog for the personal info page: the positive button calls finishThisPage on the
 * fragment and the negative one does nothing.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.ui.common.dialog.ConfirmDialogFragment;

public class PersonalInfoFinishDialog extends ConfirmDialogFragment {

	private final PersonalInfoFragment fragment;

	/**
	 * The framework calls this when it re-creates the dialog, and it leaves fragment null.
	 */
	public PersonalInfoFinishDialog() {
		this(null);
	}

	PersonalInfoFinishDialog(PersonalInfoFragment f) {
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
