/*
 * Handles the binding check for a third-party login identified by openId and accessToken, after
 * dismissing the wait dialog. Status 21 opens the register window with argument 4, and status 20
 * logs in with the stored pair.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.ui.common.dialog.WaitDialog;

import org.json.JSONObject;

class ThirdLoginRegisterCallback implements DataCallback {
    final LoginNoticeFragment fragment;
    final WaitDialog dialog;
    final String openId;
    final String accessToken;

    ThirdLoginRegisterCallback(LoginNoticeFragment fragment0, WaitDialog dialog0, String openId0, String token0) {
        fragment = fragment0;
        dialog = dialog0;
        openId = openId0;
        accessToken = token0;
    }

    public void onResult(int statusCode, String msg, JSONObject resultObj) {
        dialog.dismiss();
        // 21: account not linked yet, 20: account already linked
        if (statusCode == 21) {
            // Unlike the Weibo path in LoginThirdCallback, no user info is fetched before the
            // register window opens.
            fragment.showRegisterWnd(4);
        } else if (statusCode == 20) {
            fragment.loginThird(openId, accessToken);
        }
    }

    @Override
    public void onData(int status, String message, Object data) {
        onResult(status, message, (JSONObject) data);
    }
}
