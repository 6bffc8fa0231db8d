/*
 * Handles the reply to verifying the account before it is changed. After the wait dialog closes,
 * code 1 reads verify_id from the JSON result and passes it to changeAccount. Any other code
 * toasts a failure if the fragment is attached.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class PhoneVerifyResponseHandler implements DataCallback {

	ChangePhoneFragment fragment;
	WaitDialog dialog;

    PhoneVerifyResponseHandler(ChangePhoneFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

	public void handleResponse(int code, String msg, JSONObject result) {
		try {
			dialog.dismiss();

			if (code == 1) {
				// optString returns an empty string when verify_id is missing, so changeAccount
				// still runs.
				String vid = result.optString("verify_id");
				fragment.changeAccount(vid);
			} else {
				if (fragment.isAdded()) {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.change_failed),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onData(int status, String msg, Object result) {
		handleResponse(status, msg, (JSONObject) result);
	}
}
