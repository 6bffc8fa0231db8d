/*
 * Handles the server answer to a phone registration check: closes the wait dialog, then picks one
 * UI reaction by result code.
 */
package com.fenrinor.dcide.ui.settings.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class PhoneRegisterCallback implements DataCallback {
    final LinkPhoneEmailFragment fragment;
    final WaitDialog dialog;

    PhoneRegisterCallback(LinkPhoneEmailFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onPhoneRegisterResult(int code, String msg, JSONObject result) {
            // The dialog is dismissed before the attached check, so it closes even when the
            // fragment is gone.
            dialog.dismiss();
            // A detached fragment returns here, because getString and getActivity below need it
            // attached.
            if (!fragment.isAdded()) return;
            // Code 21 opens the custom dialog, 20 shows the phone-registered hint and -2 a network
            // error toast; other codes do nothing more.
            if (code == 21) {
                fragment.showCustomDialog();
            } else if (code == 20) {
                fragment.promptErrHintMobile(fragment.getString(R.string.err_phone_registered));
            } else if (code == -2 && fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onPhoneRegisterResult(code, msg, (JSONObject) result);
    }
}
