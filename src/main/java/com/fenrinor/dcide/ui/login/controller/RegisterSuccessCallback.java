/*
 * Finishes the registration request by first dismissing the wait dialog. Status 1 shows the
 * fragment's success window. Any other status shows a failure toast and pops the back stack to the
 * previous screen.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class RegisterSuccessCallback implements DataCallback {
    final RegisterUserInfoFragment fragment;
    final WaitDialog dialog;

    RegisterSuccessCallback(RegisterUserInfoFragment fragment0, WaitDialog dialog0) {
        fragment = fragment0;
        dialog = dialog0;
    }

    public void onRegisterResult(int statusCode, String errMsg, JSONObject resultJson) {
        try {
            dialog.dismiss();
            if (statusCode == 1) {
                fragment.showSuccessWnd();
            } else {
                // The failure handling needs the activity, so it is skipped entirely when the
                // fragment is detached.
                if(fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
                    fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        } catch (Exception e) {
            // Unlike most callbacks here, errors go to the fragment's logger instead of
            // printStackTrace.
            fragment.logger.error(e.toString(), e);
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onRegisterResult(status, message, (JSONObject) data);
    }
}
