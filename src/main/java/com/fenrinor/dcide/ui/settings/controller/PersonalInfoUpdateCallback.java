/*
 * Handles the server reply to updating personal info: after dismissing the wait dialog, it applies
 * the update on success, shows username errors inline, and toasts connection or unknown failures.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class PersonalInfoUpdateCallback implements DataCallback {

	private final PersonalInfoFragment fragment;
	private final WaitDialog dialog;

	PersonalInfoUpdateCallback(PersonalInfoFragment f, WaitDialog d) {
		this.fragment = f;
		this.dialog = d;
	}

	@Override
	public void onData(int errCode, String msg, Object object) {
		handleResult(errCode, msg, (JSONObject) object);
	}

	public void handleResult(int errCode, String msg, JSONObject obj) {

		try {
			// Dismissing before branching closes the dialog on every path, the failing ones
			// included.
			dialog.dismiss();
			// Code 1 is success, 157 and 155 are shown inline on the username, 0 and -2 (no network) are a connection
			// failure, anything else is toasted as the bare number.
			if (errCode == 1) {
				fragment.updatePersonalInfo();
			} else if (errCode == 157) {
				fragment.promptErrUsername(fragment.getResources().getString(R.string.err_username_registered));
			} else if (errCode == 0 || errCode == -2) {
				// A toast needs an attached activity, so the toast branches check isAdded, while
				// the inline username prompts do not.
				if (fragment.isAdded())
					Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_connect_wrong),
							Toast.LENGTH_LONG).show();
			} else if (errCode == 155) {
				fragment.promptErrUsername(fragment.getString(R.string.username_contains_valid_char));
			} else {
				// For example, a reply code of 300 shows a long toast whose text is just 300.
				if (fragment.isAdded())
					Toast.makeText(fragment.getActivity(), String.valueOf(errCode), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
