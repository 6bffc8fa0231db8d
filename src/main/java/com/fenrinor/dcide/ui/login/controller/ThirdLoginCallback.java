/*
 * Handles the server reply to a Facebook sign-in check: code 21 opens the register window in mode
 * 2, code 20 logs in with the Facebook user id, and any other code is ignored.
 */
package com.fenrinor.dcide.ui.login.controller;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class ThirdLoginCallback implements DataCallback {

    final LoginNoticeFragment noticeFragment;
    final GraphUser user;

    ThirdLoginCallback(LoginNoticeFragment noticeFragment, GraphUser user) {
        this.noticeFragment = noticeFragment;
        this.user = user;
    }

    public void handleThirdLoginResult(int responseCode, String repsonseMessage, JSONObject jsonObject) {
        if (responseCode == 21) {
            noticeFragment.showRegisterWnd(2);
        } else if (responseCode == 20) {
            try {

                // The active session's token replaces the message when it is non-empty. If
                // anything in this block throws before loginThird, the exception is only printed
                // and no login is attempted.
                String accessToken = Session.getActiveSession().getAccessToken();

                if (accessToken != null && !accessToken.isEmpty()) {
                    repsonseMessage = accessToken;
                }

                noticeFragment.loginThird(user.getId(), repsonseMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onData(int responseCode, String
            repsonseMessage, Object data) {
        handleThirdLoginResult(responseCode, repsonseMessage, (JSONObject) data);
    }
}
