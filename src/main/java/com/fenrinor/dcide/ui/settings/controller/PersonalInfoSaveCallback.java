/*
 * Handles the server reply to saving personal info: it closes the wait dialog, then on success
 * stores the user info and finishes the activity, and otherwise shows a short toast.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class PersonalInfoSaveCallback implements DataCallback {

	private final PersonalInfoFragment fragment;
	private final WaitDialog dialog;

	PersonalInfoSaveCallback(PersonalInfoFragment f, WaitDialog d) {
		this.fragment = f;
		this.dialog = d;
	}

	@Override
	public void onData(int errCode, String msg, Object object) {
		handleResult(errCode, msg, (JSONObject) object);
	}

	public void handleResult(int errCode, String msg, JSONObject pObjJson) {

		try {
			dialog.dismiss();
			// Code -2 is reported as a connection problem, and every other code besides 1 gets the
			// generic change failed text; isAdded guards each use of the activity, because the
			// reply can arrive after the fragment is detached.
			if (errCode == 1) { // success
				fragment.saveUserInfo();
				if (fragment.isAdded()) {
					fragment.getActivity().finish();
				}
			} else if (errCode == -2) {
				if (fragment.isAdded()) {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT)
					.show();
				}
			} else {
				if (fragment.isAdded()) {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.change_failed), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
