/*
 * Turns the server reply to a password change into feedback on the change-password screen. onData
 * casts the payload to JSONObject and hands it to handleResponse, which dismisses the wait dialog
 * and then branches on the code.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class ChangePasswordResponseHandler implements DataCallback {
	ChangePasswordFragment fragment;
	WaitDialog dialog;

	ChangePasswordResponseHandler(ChangePasswordFragment fragment,
			WaitDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void handleResponse(int code, String msg, JSONObject result) {
		try {
			dialog.dismiss();

			// Code 1 only leaves the screen. Codes 0 and -2 toast a network error, 4 and 22 show
			// hints under the old password, and other codes do nothing more.
			if (code == 1) {
				fragment.goBack();
			} else if (code == 0 || code == -2) {
				if (fragment.isAdded()) {
					Toast.makeText(
							fragment.getActivity(),
							fragment.getResources().getString(
									R.string.net_connect_wrong),
							Toast.LENGTH_LONG).show();
				}
			} else if (code == 4) {
				String hint = fragment.getResources().getString(
						R.string.login_out_of_date);
				fragment.showErrHintOfOldPwd(hint);
			} else if (code == 22) {
				String hint = fragment.getResources().getString(
						R.string.err_old_password_wrong);
				fragment.showErrHintOfOldPwd(hint);
			}
		} catch (Exception e) {
			// An exception from any step is printed and not rethrown; getResources on a detached
			// fragment would throw, for example.
			e.printStackTrace();
		}
	}

	@Override
	public void onData(int status, String msg, Object result) {
		handleResponse(status, msg, (JSONObject) result);
	}
}
