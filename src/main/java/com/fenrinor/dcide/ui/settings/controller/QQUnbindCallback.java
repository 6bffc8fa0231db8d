package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class QQUnbindCallback implements DataCallback {
    final LinkFragment fragment;

    QQUnbindCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onQQUnbound(int code, String msg, JSONObject result) {
        // Only code 1 clears the QQ flag, so the next toggle click links again, and leaves the
        // screen, as for Facebook and Weibo.
        if (code == 1) {
            this.fragment.setFlagQQ(false);
            this.fragment.goBack();
        }
    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onQQUnbound(code, msg, (JSONObject) result);
    }
}
