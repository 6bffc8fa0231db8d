/*
 * Applies the result of a Weibo unbind request.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class WeiboUnbindCallback implements DataCallback {
    final LinkFragment fragment;

    WeiboUnbindCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onWeiboUnbound(int code, String msg, JSONObject result) {
        // Code 1 clears flagWB so the toggle links next time, then closes the screen; other codes
        // leave flag and screen unchanged.
        if (code == 1) {
            fragment.setFlagWB(false);
            fragment.goBack();

        }

    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onWeiboUnbound(code, msg, (JSONObject) result);
    }
}
