/*
 * Applies the result of a Facebook unbind request.
 */
package com.fenrinor.dcide.ui.settings.controller;

import com.fenrinor.dcide.business.DataCallback;

import org.json.JSONObject;

class FacebookUnbindCallback implements DataCallback {
    final LinkFragment fragment;

    FacebookUnbindCallback(LinkFragment fragment) {
        this.fragment = fragment;
    }

    public void onFacebookUnbound(int code, String msg, JSONObject result) {
        // Only code 1 clears flagFB, so the next toggle click links again, and then closes the
        // screen; other codes leave both unchanged.
        if (code == 1) {
            this.fragment.setFlagFB(false);
            this.fragment.goBack();
        }

    }

    @Override
    public void onData(int code, String msg, Object result) {
        this.onFacebookUnbound(code, msg, (JSONObject) result);
    }
}
