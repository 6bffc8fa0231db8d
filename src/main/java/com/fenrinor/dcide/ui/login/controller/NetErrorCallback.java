/*
 * Reacts to a reset-password screen request result only when the code is -2, showing a long toast
 * with the net_connect_wrong string. Every other code, including 1, is ignored.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class NetErrorCallback implements DataCallback {
    final ResetPwdVerifyCodeFragment fragment;

    NetErrorCallback(ResetPwdVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
        // getResources throws IllegalStateException if the fragment is no longer attached when
        // this callback runs.
        if (code == -2) {
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getResources().getString(R.string.net_connect_wrong),
                    Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onData(int code, String errMsg, Object response) {
        handleResponse(code, errMsg, (JSONObject) response);
    }
}
