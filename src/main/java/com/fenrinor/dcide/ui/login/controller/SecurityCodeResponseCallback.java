/*
 * Handles a security-code request result from the verify screen. Code 1 finishes the host
 * activity, code -2 shows a short connection-error toast, and other codes do nothing. Exceptions
 * are printed.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.widget.Toast;

import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class SecurityCodeResponseCallback implements DataCallback {
    final VerifySecurityCodeFragment fragment;

    SecurityCodeResponseCallback(VerifySecurityCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
        try {
            if (code == 1) {
                fragment.getActivity().finish();
            } else if (code == -2) {
                // isAdded guards getResources, which throws once the fragment has been detached.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_connect_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onData(int code, String errMsg, Object response) {
        handleResponse(code, errMsg, (JSONObject) response);
    }
}
