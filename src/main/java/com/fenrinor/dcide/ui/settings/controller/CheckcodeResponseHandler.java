/*
 * Handles the reply to a check-code request on the change-phone screen. After the wait dialog is
 * dismissed, status 21 calls the fragment's getCheckcode, and every other status shows an error
 * hint.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.util.AccountValidator;

class CheckcodeResponseHandler implements DataCallback {

	ChangePhoneFragment fragment;
	WaitDialog dialog;

    CheckcodeResponseHandler(ChangePhoneFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

	@Override
	public void onData(int status, String info, Object data) {
		dialog.dismiss();

		if (status == 21) {
			fragment.getCheckcode();
		} else if (status == 20) {
			// The already-registered message uses phone wording if the new account passes the
			// phone check and email wording otherwise.
			if (AccountValidator.isPhoneNumber(fragment.newAccount)) {
				fragment.promptErrHintOfCheckcode(fragment.getString(R.string.err_phone_registered));
			} else {
				fragment.promptErrHintOfCheckcode(fragment.getString(R.string.err_email_registered));
			}
		} else if (status == 159) {
			// Status 159 and unknown statuses put their hint at the new-account field instead.
			fragment.promptErrHintOfNewAccount(fragment.getString(R.string.err_format_phone_or_email));
		} else {
			fragment.promptErrHintOfNewAccount(fragment.getString(R.string.get_checkcode_failed));
		}
	}
}
