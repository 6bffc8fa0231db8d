/*
 * Handles the final reset-password result by first dismissing the wait dialog. On code 1 it
 * cancels any countdown and starts MainTabActivity as a fresh task. On code -2 it shows a long
 * connection-error toast, and other codes only close the dialog. Any exception thrown while
 * handling is caught and printed.
 */
package com.fenrinor.dcide.ui.login.controller;

import android.content.Intent;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.MainTabActivity;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class ResetPwdDoneCallback implements DataCallback {
    final ResetPwdVerifyCodeFragment fragment;
    final WaitDialog dialog;

    ResetPwdDoneCallback(ResetPwdVerifyCodeFragment fragment, WaitDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleResponse(int code, String errMsg, JSONObject response) {
        try {

            dialog.dismiss();
            if (code == 1) {
                // The countdown is cancelled before the new task starts, so the timer stops
                // together with the screen that owns it.
                if (fragment.timeCountDown != null) {
                    fragment.timeCountDown.cancel();
                }
                // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
                // Back cannot return to the reset flow.
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MainTabActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            } else if (code == -2) {
                // The toast uses the application context, so it does not depend on the fragment's
                // activity.
                Toast.makeText(AppContext.getInstance(), fragment.getResources().getString(R.string.net_connect_wrong), Toast.LENGTH_LONG).show();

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
