/*
 * Handles the server answer to an email registration check: dismisses the wait dialog, then picks
 * one UI reaction by result code.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class EmailRegisterCallback implements DataCallback {
	
	final LinkPhoneEmailFragment fragment;
	final WaitDialog dialog;
	
	EmailRegisterCallback(LinkPhoneEmailFragment fragment, WaitDialog dialog) {
		this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onEmailRegisterResult(int code, String msg, JSONObject result) {
        try {
            this.dialog.dismiss();

            // Code 21 opens the fragment's custom dialog, 20 shows the email-registered hint and
            // -2 a network error toast; any other code only closes the dialog.
            if (code == 21) {
                fragment.showCustomDialog();
            } else if (code == 20) {//注册失败
                fragment.promptErrHintEmail(fragment.getString(R.string.err_email_registered));
            } else if (code == -2 && fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception, such as getString on a detached fragment, is printed and swallowed,
            // so the dialog may already be closed with no message shown.
            e.printStackTrace();
        }
	}
	
	@Override
	public void onData(int code,String msg,Object result) {
        this.onEmailRegisterResult(code, msg, (JSONObject) result);
	}
}
