/*
 * Handles the server reply to an account change. It dismisses the wait dialog first. Status 1
 * saves the new account and leaves the screen, 22 flags a wrong old password, and any other status
 * shows a failure toast.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;
import com.fenrinor.dcide.util.AccountValidator;

class ChangeAccountResponseHandler implements DataCallback {

	ChangePhoneFragment fragment;
	WaitDialog dialog;

    ChangeAccountResponseHandler(ChangePhoneFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

	@Override
	public void onData(int status, String info, Object data) {
		dialog.dismiss();

		if (status == 1) {
			// A new account that passes the phone check is stored as the user's mobile number, and
			// anything else is stored as the email.
			if (AccountValidator.isPhoneNumber(fragment.newAccount)) {
				AppContext.getInstance().getUserInfo().setMobile(fragment.newAccount);
			} else {
				AppContext.getInstance().getUserInfo().setEmail(fragment.newAccount);
			}

			// The toast needs an attached fragment for its context and string, but goBack below
			// runs in either case.
			if (fragment.isAdded()) {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.change_successed),
						Toast.LENGTH_LONG).show();
			}
			fragment.goBack();
		} else if (status == 22) {
			String hint = fragment.getResources().getString(R.string.err_wrong_password);
			fragment.promptErrHintOfOldPwd(hint);
		} else {
            if (fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.change_failed),
                        Toast.LENGTH_LONG).show();
            }
		}
	}
}
