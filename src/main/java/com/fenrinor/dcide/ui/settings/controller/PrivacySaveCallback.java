/*
 * Handles the reply to saving privacy settings: after closing the wait dialog, success clears the
 * changed flag, shows success and refreshes the UI, while any other code shows the change failed
 * message.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class PrivacySaveCallback implements DataCallback {

	private final PrivacyFragment fragment;
	private final WaitDialog waitDialog;

	PrivacySaveCallback(PrivacyFragment f, WaitDialog d) {
		this.fragment = f;
		waitDialog = d;
	}

	@Override
	public void onData(int errCode, String msg, Object object) {
		handleResult(errCode, msg, (JSONObject) object);
	}

	public void handleResult(int errCode, String msg, JSONObject json) {
		waitDialog.dismiss();
		if (errCode == 1) {
			fragment.hasChanged = false;
			fragment.showSuccess();
			fragment.updateUI();
		} else {
			fragment.showFailed(fragment.getString(R.string.change_failed));
		}
	}
}
